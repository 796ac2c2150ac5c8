/* Stand-in for the YSky ad and report SDK (not served): init logs, the marker file is a flag, the rest does nothing. */
package com.gzh.base

import android.content.Context
import android.util.Log
import com.gzh.base.yok.YOkCallBack

object YSky {
    private var markerWritten = false

    fun init(context: Context) = Log.i("YSky", "init")

    fun isYBjFileExistx() = markerWritten

    fun isYMarker() = true

    fun writeYBjFilex(context: Context) {
        markerWritten = true
    }

    fun reqYReport(tag: String) {}

    fun reqYFirstSerConfig(callBack: YOkCallBack, fromS: Boolean) = callBack.finish()

    fun deviceYActive() {}
}
