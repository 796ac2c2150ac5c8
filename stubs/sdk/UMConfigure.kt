/* Stand-in for Umeng's analytics set-up (not served): it does nothing. */
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    fun preInit(context: Context, appKey: String, channel: String) {}

    fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String) {}

    fun setProcessEvent(enable: Boolean) {}
}
