/*
 * Weekday mask helpers and day backgrounds: addBit(0b1010, 0b100) gives 0b1110, removeBit turns
 * that back into 0b1010; selected days get day_bg_selected.
 */
package com.cytaria.clock.everyday.ui.alarm.util

import android.content.Context
import android.graphics.drawable.ColorDrawable
import com.cytaria.clock.everyday.R

object Config {
    fun addBit(mask: Int, bit: Int): Int = mask or bit

    fun removeBit(mask: Int, bit: Int): Int = mask and bit.inv()

    fun getProperDayDrawable(context: Context, selected: Boolean) =
        ColorDrawable(context.getColor(if (selected) R.color.day_bg_selected else R.color.day_bg_normal))
}
