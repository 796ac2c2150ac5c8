/* Stand-in for the Luck ad SDK, which no registry serves: it does nothing. */
package com.gzh.luck.utils

import android.content.Context

object LuckHelper {
    fun init(context: Context, appId: String, appKey: String) {}

    fun preLoad(context: Context) {}
}
