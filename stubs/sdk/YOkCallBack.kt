/* Stand-in for the YSky SDK's config callback (see YSky.kt). */
package com.gzh.base.yok

interface YOkCallBack {
    fun finish()
}
