package com.cytaria.clock.everyday

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Looper
import android.view.View
import com.cytaria.clock.everyday.dialog.TTPermissionDialog
import com.cytaria.clock.everyday.ui.MainActivityZs
import com.cytaria.clock.everyday.ui.alarm.alarmclock.AddAlarmActivityTT
import com.cytaria.clock.everyday.ui.alarm.alarmclock.FirstAddAlarmActivityTT
import com.cytaria.clock.everyday.ui.splash.ExitActivityTT
import com.cytaria.clock.everyday.ui.splash.SplashActivityZs
import com.cytaria.clock.everyday.util.TTMmkvUtil
import com.cytaria.clock.everyday.util.TTSPUtils
import com.privacy.agreement.config.store.AgreementConfig
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import stubs.api.ApiStandIn
import java.time.Duration
import java.util.concurrent.TimeUnit.MILLISECONDS

/** Runs the main looper 20 ms a step until done() or ms have passed; network replies come meanwhile. */
fun idleUntil(ms: Long = 5000, done: () -> Boolean = { false }) {
    val end = System.currentTimeMillis() + ms
    do {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    } while (!done() && System.currentTimeMillis() < end)
}

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun launch() = buildActivity(SplashActivityZs::class.java).setup().get()

    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()

    private fun Intent.name() = component!!.className

    private fun tap(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idleMainLooper(5000, MILLISECONDS)
    }

    @Test
    fun firstLaunchAgreeOpensFirstAlarmAloneThenHome() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        val splash = launch()
        tap(BUTTON_POSITIVE)
        assertTrue(AgreementConfig.isAgreed())
        assertTrue(ShadowLog.getLogsForTag("YSky").any { it.msg == "init" })
        val firstAlarm = started().single()
        assertEquals(FirstAddAlarmActivityTT::class.java.name, firstAlarm.name())
        shadowOf(splash).receiveResult(firstAlarm, 0, null)
        val home = started().single()
        assertEquals(MainActivityZs::class.java.name, home.name())
        assertTrue(home.getBooleanExtra("isFromFirstAlarm", false) && splash.isFinishing)
    }

    @Test
    fun disagreeClosesSplashWithoutConsent() {
        val splash = launch()
        tap(BUTTON_NEGATIVE)
        assertTrue(splash.isFinishing && !AgreementConfig.isAgreed())
    }

    @Test
    fun permissionsAreAskedPast48HoursWithTheirDialogOncePerRound() {
        AgreementConfig.setAgreed(true)
        TTSPUtils.getInstance().put("isFirst", true)
        TTMmkvUtil.set("permission", System.currentTimeMillis() - 47 * 3600_000L)
        launch()
        idleMainLooper(4000, MILLISECONDS)
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(MainActivityZs::class.java.name, started().single().name())
        val dialogs = { ShadowDialog.getShownDialogs().filterIsInstance<TTPermissionDialog>().size }
        for (round in 1..2) {
            TTMmkvUtil.set("permission", System.currentTimeMillis() - 49 * 3600_000L)
            launch()
            val asked = started().single().getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")
            assertEquals(listOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE), asked!!.toList())
            assertTrue(System.currentTimeMillis() - TTMmkvUtil.getLong("permission") < 60_000)
            idleMainLooper(1000, MILLISECONDS)
            assertEquals(1, dialogs())
        }
    }

    @Test
    fun agreementUrlsAreStoredByTypeOnlyFromA200Answer() {
        val stored = { listOf("privacy", "user", "sdk_list", "detailed_list").map { TTMmkvUtil.getString(it + "_agreement") } }
        ApiStandIn.start()
        ApiStandIn.agreementCode = 500
        launch()
        idleUntil(1000)
        assertEquals(listOf(null, null, null, null), stored())
        ApiStandIn.agreementCode = 200
        launch()
        idleUntil { null !in stored() }
        ApiStandIn.stop()
        val urls = listOf("privacy", "user", "sdk-list", "detailed-list").map { "http://127.0.0.1:18631/agreement/$it.html" }
        assertEquals(urls, stored())
        launch()
        idleUntil(1000)
        assertEquals(urls, stored())
    }

    @Test
    fun shortcutsAreMadeOnFirstLaunchOnly() {
        launch()
        val manager = app.getSystemService(ShortcutManager::class.java)
        assertEquals(listOf("添加闹钟", "添加计时"), manager.dynamicShortcuts.map { it.id })
        assertEquals(listOf("alarm", "timer"), manager.dynamicShortcuts.map { it.intent!!.getStringExtra("intent") })
        manager.removeAllDynamicShortcuts()
        launch()
        assertTrue(manager.dynamicShortcuts.isEmpty())
    }

    @Test
    fun homeOpensAddAlarmAndBackShowsExitThatClosesAfterOneSecond() {
        val home = buildActivity(MainActivityZs::class.java).setup().get()
        home.findViewById<View>(R.id.btn_add_alarm).performClick()
        buildActivity(MainActivityZs::class.java, Intent(app, MainActivityZs::class.java).putExtra("intent", "alarm")).setup()
        home.onBackPressed()
        val add = AddAlarmActivityTT::class.java.name
        assertEquals(listOf(add, add, ExitActivityTT::class.java.name), started().map { it.name() })
        assertTrue(home.isFinishing)
        val exit = buildActivity(ExitActivityTT::class.java).setup().get()
        idleMainLooper(900, MILLISECONDS)
        assertFalse(exit.isFinishing)
        idleMainLooper(100, MILLISECONDS)
        assertTrue(exit.isFinishing)
    }

    @Test
    fun notificationChannelExistsAfterStart() {
        val channel = app.getSystemService(NotificationManager::class.java).getNotificationChannel("Notifa")
        assertEquals(app.getString(R.string.app_name), channel.name)
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.importance)
    }
}
