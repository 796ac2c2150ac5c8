/*
 * Sets up the delay popup's seek bar and minute label from activity.selectMinute, then hands later
 * changes to a DelayPopupSeekBarListener.
 */
package com.cytaria.clock.everyday.ui.alarm.alarmclock

import android.annotation.SuppressLint
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.cytaria.clock.everyday.R
import com.cytaria.clock.everyday.ui.alarm.view.CommonPoPWindow

@SuppressLint("SetTextI18n")
class DelayPopupCallback(val activity: AddAlarmActivityTT) :
    CommonPoPWindow.PopCallback {

    override fun getPopWindowChildView(popView: View?) {

        val delaySeekBar = popView?.findViewById<SeekBar>(R.id.sb_alarm_minute)
        val minuteText = popView?.findViewById<TextView>(R.id.tv_alarm_minute)
        // The stored minute value itself is used as the bar's progress.
        delaySeekBar?.progress = activity.selectMinute
        minuteText?.text = activity.selectMinute.toString() + "分钟"
        // The listener is attached only after the initial progress is set, so this setup does not
        // fire onProgressChanged.
        delaySeekBar?.setOnSeekBarChangeListener(
            DelayPopupSeekBarListener(
                this,
                minuteText,
                delaySeekBar
            )
        )
    }
}
