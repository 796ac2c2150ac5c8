/* Stand-in for MMKV, whose native library the JVM host can't load: on SharedPreferences. */
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val sp: SharedPreferences) {
    fun encode(key: String, value: Long) = sp.edit().putLong(key, value).commit()

    fun encode(key: String, value: Boolean) = sp.edit().putBoolean(key, value).commit()

    fun encode(key: String, value: String?) = sp.edit().putString(key, value).commit()

    fun decodeLong(key: String) = sp.getLong(key, 0)

    fun decodeBool(key: String) = sp.getBoolean(key, false)

    fun decodeString(key: String): String? = sp.getString(key, null)

    companion object {
        private lateinit var default: MMKV

        fun initialize(context: Context) {
            default = MMKV(context.getSharedPreferences("mmkv", Context.MODE_PRIVATE))
        }

        // Calling this before initialize throws UninitializedPropertyAccessException, where MMKV
        // throws IllegalStateException.
        fun defaultMMKV() = default
    }
}
