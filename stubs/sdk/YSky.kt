/* Stand-in for the YSky ad and report SDK, which no registry serves: it only logs each call. */
package com.gzh.base

import android.content.Context
import android.util.Log
import com.gzh.base.yok.YOkCallBack

object YSky {
    private var markerWritten = false

    fun init(context: Context) = log("init")

    fun isYBjFileExistx() = markerWritten

    fun isYMarker() = true

    fun writeYBjFilex(context: Context) {
        markerWritten = true
        log("writeYBjFilex")
    }

    fun reqYReport(tag: String) = log("reqYReport")

    fun reqYFirstSerConfig(callBack: YOkCallBack, fromS: Boolean) {
        log("reqYFirstSerConfig")
        callBack.finish()
    }

    fun deviceYActive() = log("deviceYActive")

    private fun log(call: String) = Log.i("YSky", call)
}
