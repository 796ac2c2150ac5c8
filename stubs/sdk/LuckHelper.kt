/* Stand-in for the Luck ad SDK (not served): it does nothing. */
package com.gzh.luck.utils

import android.content.Context

object LuckHelper {
    fun init(context: Context, appId: String, appKey: String) {}

    fun preLoad(context: Context) {}
}
