/*
 * Tap handling for downloaded rings: the URL comes from the activity's columnList at the tapped
 * position, and the last tapped position tells a repeat tap from a new one.
 */
package com.cytaria.clock.everyday.ui.alarm.alarmclock

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cytaria.clock.everyday.ui.alarm.util.RingUtil

/** Plays the tapped ring's preview; tapping the playing one pauses it. */
internal class RingItemClickListener(private val activity: AddAlarmActivityTT) : OnItemClickListener {
    private var playingPosition = -1

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (RingUtil.isPlaying() && playingPosition == position) {
            RingUtil.pause()
        } else {
            RingUtil.play(activity.columnList[position].audiourl)
        }
        // Kept even when pausing, so a third tap on the same row finds nothing playing and plays
        // it afresh.
        playingPosition = position
    }
}
