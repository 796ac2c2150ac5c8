/* Stand-in for the Luck ad SDK, which no registry serves: it only logs each call. */
package com.gzh.luck.utils

import android.content.Context
import android.util.Log

object LuckHelper {
    fun init(context: Context, appId: String, appKey: String) = Log.i("LuckHelper", "init")

    fun preLoad(context: Context) = Log.i("LuckHelper", "preLoad")
}
