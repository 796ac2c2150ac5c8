/*
 * Turns each seek bar progress into a delay in minutes, stores it on the activity and writes it to
 * both the popup label and the screen's tv_alarm_sleep text.
 */
package com.cytaria.clock.everyday.ui.alarm.alarmclock

import android.widget.SeekBar
import android.widget.TextView
import com.cytaria.clock.everyday.R
import com.cytaria.clock.everyday.ui.alarm.util.UnitUtils
import com.cytaria.clock.everyday.util.TTLogUtils

internal class DelayPopupSeekBarListener(
    private val callback: DelayPopupCallback,
    private val minuteText: TextView?,
    private val delaySeekBar: SeekBar
) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean
    ) {
        // This runs for every progress change, including ones set in code, and maps progress to
        // minutes through UnitUtils.getDelayMinute.
        callback.activity.selectMinute =
            UnitUtils.getDelayMinute(progress)
        minuteText?.text =
            callback.activity.selectMinute.toString() + "分钟"
        val tvDelay =
            callback.activity.findViewById<TextView>(R.id.tv_alarm_sleep)
        tvDelay.text =
            callback.activity.selectMinute.toString() + "分钟"

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        TTLogUtils.e("seekBar minute=" + seekBar!!.progress)
        // On release the bar is set to the stored minute value. That set fires onProgressChanged
        // again with this value as the progress.
        delaySeekBar.progress = callback.activity.selectMinute
    }
}
