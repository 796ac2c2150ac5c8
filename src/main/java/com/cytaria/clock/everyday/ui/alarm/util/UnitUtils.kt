package com.cytaria.clock.everyday.ui.alarm.util

import kotlin.math.abs

object UnitUtils {
    private val DELAY_MINUTES = intArrayOf(5, 10, 15, 20, 25, 30)

    /** The offered delay nearest to progress; an offered delay gives itself. */
    fun getDelayMinute(progress: Int): Int = DELAY_MINUTES.minBy { abs(it - progress) }
}
