/*
 * Takes the loaded system alarm sounds and puts a default-alarm entry with id 0 in front of them.
 * It then binds the combined list to systemRingAdapter, marks the current selectSoundUri and
 * attaches the click listener.
 */
package com.cytaria.clock.everyday.ui.alarm.alarmclock

import android.media.RingtoneManager
import com.cytaria.clock.everyday.ui.alarm.alarmclock.bean.AlarmSound

internal class SystemRingCallback(val activity: AddAlarmActivityTT) :
    Function1<ArrayList<AlarmSound>, Unit> {
    override fun invoke(sounds: ArrayList<AlarmSound>) {
        // systemAlarmSounds is not cleared here, so each call appends another default entry ahead
        // of the new sounds.
        activity.systemAlarmSounds.add(
            AlarmSound(
                0,
                "默认铃声",
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString()
            )
        )
        activity.systemAlarmSounds.addAll(sounds)
        activity.systemRingAdapter?.setNewInstance(activity.systemAlarmSounds)
        activity.systemRingAdapter?.setSelectRing(activity.selectSoundUri)
        activity.systemRingAdapter?.setOnItemClickListener(SystemRingItemClickListener(this))
    }

}
