/* Stand-in for Umeng's analytics set-up, which no reached registry serves: it only logs each call. */
package com.umeng.commonsdk

import android.content.Context
import android.util.Log

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    fun preInit(context: Context, appKey: String, channel: String) = Log.i("UMConfigure", "preInit $channel")

    fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String) =
        Log.i("UMConfigure", "init $channel")

    fun setProcessEvent(enable: Boolean) = Log.i("UMConfigure", "setProcessEvent $enable")
}
