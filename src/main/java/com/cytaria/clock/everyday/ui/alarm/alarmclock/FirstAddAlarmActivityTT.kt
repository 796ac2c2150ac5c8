package com.cytaria.clock.everyday.ui.alarm.alarmclock

import android.app.Activity
import android.content.Intent

/** The add-alarm screen of the first launch; finishing it returns to the splash. */
class FirstAddAlarmActivityTT : AddAlarmActivityTT() {
    companion object {
        fun actionStart(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, FirstAddAlarmActivityTT::class.java), requestCode)
        }
    }
}
