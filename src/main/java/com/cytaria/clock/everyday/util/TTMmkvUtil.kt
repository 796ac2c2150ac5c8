/*
 * Typed access to MMKV's default instance, fetched per call, so MMKV.initialize must run first;
 * missing keys read 0, false or null.
 */
package com.cytaria.clock.everyday.util

import com.tencent.mmkv.MMKV

object TTMmkvUtil {
    private val mmkv get() = MMKV.defaultMMKV()

    fun set(key: String, value: Long) = mmkv.encode(key, value)

    fun set(key: String, value: Boolean) = mmkv.encode(key, value)

    fun set(key: String, value: String?) = mmkv.encode(key, value)

    fun getLong(key: String): Long = mmkv.decodeLong(key)

    fun getBoolean(key: String): Boolean = mmkv.decodeBool(key)

    fun getString(key: String): String? = mmkv.decodeString(key)
}
