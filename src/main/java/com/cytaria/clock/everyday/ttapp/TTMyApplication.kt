/*
 * Sets up process state at start: the context behind getAppContext, MMKV, the notification
 * channel, and the ad SDK only if consent was already given.
 */
package com.cytaria.clock.everyday.ttapp

import android.app.Application
import android.content.Context
import app.notification.channel.NotificationHelper
import com.gzh.base.YSky
import com.privacy.agreement.config.store.AgreementConfig
import com.tencent.mmkv.MMKV

class TTMyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        appContext = this
        MMKV.initialize(this)
        NotificationHelper.initChannel(this)
        // Otherwise initAds must be called later to start YSky.
        if (AgreementConfig.isAgreed()) {
            initAds()
        }
    }

    fun initAds() {
        YSky.init(this)
    }

    companion object {
        private lateinit var appContext: Context

        fun getAppContext(): Context = appContext
    }
}
