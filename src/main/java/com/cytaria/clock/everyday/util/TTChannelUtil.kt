/*
 * Returns the manifest's CHANNEL meta-data string, or an empty string when it is absent.
 */
package com.cytaria.clock.everyday.util

import android.content.Context
import android.content.pm.PackageManager

object TTChannelUtil {
    fun getChannel(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("CHANNEL") ?: ""
}
