package com.cytaria.clock.everyday.ui.alarm.util

import android.content.Context
import android.graphics.drawable.Drawable
import com.cytaria.clock.everyday.R

object Config {
    fun addBit(mask: Int, bit: Int): Int = mask or bit

    fun removeBit(mask: Int, bit: Int): Int = mask and bit.inv()

    fun getProperDayDrawable(context: Context, selected: Boolean): Drawable? =
        context.getDrawable(if (selected) R.drawable.day_selected else R.drawable.day_normal)
}
