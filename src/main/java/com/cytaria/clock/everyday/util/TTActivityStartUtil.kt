package com.cytaria.clock.everyday.util

import android.content.Context
import app.notification.channel.NotificationHelper

object TTActivityStartUtil {
    /** Clears the app's notifications, once NotificationHelper.initChannel ran. */
    fun cancel(context: Context) {
        NotificationHelper.notificationManager?.cancelAll()
    }
}
