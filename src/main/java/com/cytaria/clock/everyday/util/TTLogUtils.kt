/*
 * Error-level logging under the TTLog tag or a given one.
 */
package com.cytaria.clock.everyday.util

import android.util.Log

object TTLogUtils {
    fun e(msg: String) {
        Log.e("TTLog", msg)
    }

    fun eTag(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
