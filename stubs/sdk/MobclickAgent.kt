/* Stand-in for Umeng's page analytics, which no reached registry serves: it only logs the call. */
package com.umeng.analytics

import android.util.Log

object MobclickAgent {
    enum class PageMode { AUTO }

    fun setPageCollectionMode(mode: PageMode) = Log.i("MobclickAgent", "setPageCollectionMode $mode")
}
