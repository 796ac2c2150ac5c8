/* Stand-in for Umeng's page analytics, which no reached registry serves: it does nothing. */
package com.umeng.analytics

object MobclickAgent {
    enum class PageMode { AUTO }

    fun setPageCollectionMode(mode: PageMode) {}
}
