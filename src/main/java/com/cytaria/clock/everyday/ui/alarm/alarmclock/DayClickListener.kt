/*
 * Toggles one weekday's bit in the activity's selectDays mask on click, and restyles that day's
 * view to match.
 */
package com.cytaria.clock.everyday.ui.alarm.alarmclock

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.cytaria.clock.everyday.R
import com.cytaria.clock.everyday.ui.alarm.util.Config
import java.util.ArrayList

@SuppressLint("ResourceAsColor")
internal class DayClickListener(
    private val pow: Int,
    private val day: TextView,
    private val activity: AddAlarmActivityTT,
    private val dayLetters: ArrayList<*>
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A negative mask is reset to 0 before any bit test, so stray high bits never count as
        // chosen days.
        if (activity.selectDays < 0) {
            activity.selectDays = 0
        }
        // This is true when the day's bit was clear, so the click turns it on. For example,
        // selectDays=5 and pow=2 give 5 and 2 = 0, so the day is added and drawn as selected.
        val selected = activity.selectDays and pow == 0
        if (selected) {
            activity.selectDays = Config.addBit(activity.selectDays, pow)
        } else {
            activity.selectDays = Config.removeBit(activity.selectDays, pow)
        }
        day.background = Config.getProperDayDrawable(activity, selected)
        if (selected) {
            day.setTextColor(activity.resources.getColor(R.color.day_text_selected))
        } else {
            day.setTextColor(activity.resources.getColor(R.color.day_text_normal))
        }
    }
}
