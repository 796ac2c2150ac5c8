/*
 * Handles a tap on a system ring row. It marks that row as selected, shows its title in
 * tv_alarm_ring and plays or pauses the preview. It then stores the chosen title, URI and position
 * on the activity.
 */
package com.cytaria.clock.everyday.ui.alarm.alarmclock

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cytaria.clock.everyday.R
import com.cytaria.clock.everyday.ui.alarm.util.RingUtil
import com.cytaria.clock.everyday.util.TTLogUtils

internal class SystemRingItemClickListener(
    private val callback: SystemRingCallback
) :
    OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position indexes systemAlarmSounds, the list SystemRingCallback bound, so index 0 is the
        // default alarm entry.
        callback.activity.systemRingAdapter?.setSelectRing(
            callback.activity.systemAlarmSounds[position].uri
        )
        TTLogUtils.e(
            "system ring " + callback.activity.systemAlarmSounds[position].uri
        )
        val tvRing = callback.activity.findViewById<TextView>(R.id.tv_alarm_ring)
        tvRing.text = callback.activity.systemAlarmSounds[position].title
        // Tapping the row that is already playing pauses it, and any other tap starts that row's
        // sound. For example, with mSystemPosition=3 and sound playing, tapping 3 pauses and
        // tapping 5 plays row 5.
        if (RingUtil.isPlaying() && callback.activity.mSystemPosition == position) {
            RingUtil.pause()
        } else {
            RingUtil.play(
                callback.activity.systemAlarmSounds[position].uri
            )
        }

        // The title and URI are stored even when the tap only paused playback.
        callback.activity.selectSoundTitle =
            callback.activity.systemAlarmSounds[position].title

        callback.activity.selectSoundUri =
            callback.activity.systemAlarmSounds[position].uri

        // This is updated after the play check because that check compares against the previous
        // tap's position.
        callback.activity.mSystemPosition = position
    }
}
