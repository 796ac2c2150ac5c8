/* Stand-in for Umeng's page analytics (not served): it does nothing. */
package com.umeng.analytics

object MobclickAgent {
    enum class PageMode { AUTO }

    fun setPageCollectionMode(mode: PageMode) {}
}
