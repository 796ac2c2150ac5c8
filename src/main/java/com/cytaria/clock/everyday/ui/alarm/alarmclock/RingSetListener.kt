/*
 * Handles the set button on a downloaded ring row by copying that ring's URL and title into the
 * activity's selection and showing the title.
 */
package com.cytaria.clock.everyday.ui.alarm.alarmclock

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.cytaria.clock.everyday.R

/** 设为铃声: the ring becomes the alarm's. */
internal class RingSetListener(private val activity: AddAlarmActivityTT) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position must index columnList in step with the adapter.
        val ring = activity.columnList[position]
        activity.selectSoundUri = ring.audiourl
        activity.selectSoundTitle = ring.title
        activity.findViewById<TextView>(R.id.tv_alarm_ring).text = ring.title
    }
}
