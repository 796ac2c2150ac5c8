/*
 * Boolean flags in the private tt_sp preferences, opened through the application context per call;
 * put uses apply, so reads see it at once.
 */
package com.cytaria.clock.everyday.util

import android.content.Context
import com.cytaria.clock.everyday.ttapp.TTMyApplication

object TTSPUtils {
    fun getInstance() = this

    private val sp
        get() = TTMyApplication.getAppContext().getSharedPreferences("tt_sp", Context.MODE_PRIVATE)

    fun getBoolean(key: String, def: Boolean) = sp.getBoolean(key, def)

    fun put(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
}
