/*
 * Robolectric tests of the splash flow, home, alarm editor and ring lists, plus AppStart, which
 * prints what the launcher screen shows. Cases needing the network start ApiStandIn and poll with
 * idleUntil; the rest drive the looper directly. launch builds SplashActivityZs, started drains
 * recorded activity starts, tap presses a button on the newest dialog, and activity builds
 * AddAlarmActivityTT lazily.
 */
package com.cytaria.clock.everyday

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.pm.ShortcutManager
import android.database.MatrixCursor
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytaria.clock.everyday.dialog.TTPermissionDialog
import com.cytaria.clock.everyday.ui.MainActivityZs
import com.cytaria.clock.everyday.ui.alarm.alarmclock.AddAlarmActivityTT
import com.cytaria.clock.everyday.ui.alarm.alarmclock.FirstAddAlarmActivityTT
import com.cytaria.clock.everyday.ui.alarm.util.RingUtil
import com.cytaria.clock.everyday.ui.splash.ExitActivityTT
import com.cytaria.clock.everyday.ui.splash.SplashActivityZs
import com.cytaria.clock.everyday.util.TTMmkvUtil
import com.cytaria.clock.everyday.util.TTSPUtils
import com.privacy.agreement.config.store.AgreementConfig
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.api.ApiStandIn
import java.time.Duration
import java.util.concurrent.TimeUnit.MILLISECONDS

/** Runs the main looper, 20 ms a step, until done() or for ms; replies from the network come meanwhile. */
fun idleUntil(ms: Long = 5000, done: () -> Boolean = { false }) {
    val end = System.currentTimeMillis() + ms
    // A do-while, so even ms 0 runs one step; idleUntil(0) relies on that.
    do {
        // Looper time alone would not let server threads run, hence the real sleep beside idleFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    } while (!done() && System.currentTimeMillis() < end)
}

/** README's start, outside the default run: the launcher activity, and what the screen shows. */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        ApiStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("${app.javaClass.name} starts ${launch.component!!.className}")
        @Suppress("UNCHECKED_CAST")
        buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup()
        idleUntil(1000)
        println("The screen shows:")
        // A dialog must be showing by now; with none, the chain throws.
        show(ShadowDialog.getLatestDialog().window!!.decorView)
        ApiStandIn.stop()
    }

    private fun show(view: View) {
        // Dialog buttons are TextViews, so their labels print too.
        if (view is TextView && view.isShown) println("  " + view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { show(view.getChildAt(it)) }
    }
}

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun launch() = buildActivity(SplashActivityZs::class.java).setup().get()

    /**
     * nextStartedActivity pops the newest start until none remain; reversing gives oldest first,
     * and each call sees only starts since the last.
     */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()

    private fun Intent.name() = component!!.className

    private fun tap(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idleMainLooper(5000, MILLISECONDS)
    }

    @Test
    fun firstLaunchAgreeOpensFirstAlarmAloneThenHome() {
        // Granted so no permission request joins the starts and single() sees just the first-alarm
        // screen.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        val splash = launch()
        tap(BUTTON_POSITIVE)
        assertTrue(AgreementConfig.isAgreed())
        // Consent starts the ad SDK at once, seen as an init line under the YSky tag.
        assertTrue(ShadowLog.getLogsForTag("YSky").any { it.msg == "init" })
        // Home is not started yet; it waits for the first-alarm result.
        val firstAlarm = started().single()
        assertEquals(FirstAddAlarmActivityTT::class.java.name, firstAlarm.name())
        // Result code 0 is RESULT_CANCELED with no data, and home still follows with
        // isFromFirstAlarm set.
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
        // Consent and the isFirst flag are preset through the stores the app reads.
        AgreementConfig.setAgreed(true)
        TTSPUtils.getInstance().put("isFirst", true)
        // 47 hours, 169,200,000 ms, is inside the 48-hour wait, so no request and no dialog are
        // expected.
        TTMmkvUtil.set("permission", System.currentTimeMillis() - 47 * 3600_000L)
        launch()
        idleMainLooper(4000, MILLISECONDS)
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(MainActivityZs::class.java.name, started().single().name())
        val extra = "android.content.pm.extra.REQUEST_PERMISSIONS_"
        for (round in 1..2) {
            // 49 hours is past the wait; setting it each round overrides any stamp the previous
            // round left.
            TTMmkvUtil.set("permission", System.currentTimeMillis() - 49 * 3600_000L)
            val splash = launch()
            val ask = started().single()
            // Robolectric records the permission request as a start whose extras name write then
            // read.
            assertEquals(listOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE), ask.getStringArrayExtra(extra + "NAMES")!!.toList())
            // -1 is PERMISSION_DENIED, so both are refused.
            shadowOf(splash).receiveResult(ask, 0, Intent(ask).putExtra(extra + "RESULTS", intArrayOf(-1, -1)))
            assertEquals(1, started().size)
            idleMainLooper(1000, MILLISECONDS)
            // Exactly one TTPermissionDialog instance among the dialogs shown so far.
            assertEquals(1, ShadowDialog.getShownDialogs().filterIsInstance<TTPermissionDialog>().distinct().size)
        }
    }

    @Test
    fun agreementUrlsAreStoredByTypeOnlyFromA200Answer() {
        // The four keys that TTAgreementDialog's links read, privacy first.
        val stored = { listOf("privacy", "user", "sdk_list", "detailed_list").map { TTMmkvUtil.getString(it + "_agreement") } }
        ApiStandIn.start()
        // ApiStandIn puts this in the reply body's code field; the HTTP status stays 200.
        ApiStandIn.agreementCode = 500
        launch()
        idleUntil(1000)
        assertEquals(listOf(null, null, null, null), stored())
        ApiStandIn.agreementCode = 200
        launch()
        idleUntil { null !in stored() }
        // Stopped before the third launch, so its request fails.
        ApiStandIn.stop()
        val urls = listOf("privacy", "user", "sdk-list", "detailed-list").map { "http://127.0.0.1:18631/$it.html" }
        // Each key holds its type's page, the two list keys pointing at dash-named pages.
        assertEquals(urls, stored())
        launch()
        idleUntil(1000)
        // A failed request leaves the stored URLs as they were.
        assertEquals(urls, stored())
    }

    @Test
    fun shortcutsAreMadeOnFirstLaunchOnly() {
        launch()
        val manager = app.getSystemService(ShortcutManager::class.java)
        // The first launch publishes two dynamic shortcuts in this order.
        assertEquals(listOf("添加闹钟", "添加计时"), manager.dynamicShortcuts.map { it.id })
        // Their extras give MainActivityZs the "intent" value it checks for "alarm".
        assertEquals(listOf("alarm", "timer"), manager.dynamicShortcuts.map { it.intent!!.getStringExtra("intent") })
        manager.removeAllDynamicShortcuts()
        // After clearing, a second launch adds none, so creation follows the first launch, not an
        // empty list.
        launch()
        assertTrue(manager.dynamicShortcuts.isEmpty())
    }

    @Test
    fun homeOpensAddAlarmAndBackShowsExitThatClosesAfterOneSecond() {
        val home = buildActivity(MainActivityZs::class.java).setup().get()
        home.findViewById<View>(R.id.btn_add_alarm).performClick()
        // A home started with intent=alarm opens the editor from initJkData.
        buildActivity(MainActivityZs::class.java, Intent(app, MainActivityZs::class.java).putExtra("intent", "alarm")).setup()
        home.onBackPressed()
        val add = AddAlarmActivityTT::class.java.name
        assertEquals(listOf(add, add, ExitActivityTT::class.java.name), started().map { it.name() })
        assertTrue(home.isFinishing)
        val exit = buildActivity(ExitActivityTT::class.java).setup().get()
        // Still open at 900 ms, finishing by 1000, so the close delay falls in that window.
        idleMainLooper(900, MILLISECONDS)
        assertFalse(exit.isFinishing)
        idleMainLooper(100, MILLISECONDS)
        assertTrue(exit.isFinishing)
    }

    @Test
    fun notificationChannelExistsAfterStart() {
        // No activity runs here: the Notifa channel must come from the application's onCreate,
        // which Robolectric runs for each test.
        val channel = app.getSystemService(NotificationManager::class.java).getNotificationChannel("Notifa")
        assertEquals(app.getString(R.string.app_name), channel.name)
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.importance)
    }

    /** The system's media store, with two internal alarm sounds. */
    class Media : ContentProvider() {
        /**
         * Every query gets the requested columns; only URIs with an internal path segment get
         * rows, so external sounds come back empty.
         */
        override fun query(uri: Uri, columns: Array<String>?, where: String?, args: Array<String>?, order: String?) =
            MatrixCursor(columns).apply {
                if ("internal" in uri.pathSegments) listOf("Bell", "Chime").forEachIndexed { i, title ->
                    addRow(columns!!.map { if (it == "_id") i + 1 else if (it.startsWith('"')) it.trim('"') else title })
                }
            }
        override fun onCreate() = true
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, where: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, where: String?, args: Array<String>?) = 0
    }

    /**
     * Built on first use, so a test can register the provider or start the server before the
     * screen loads.
     */
    private val activity by lazy { buildActivity(AddAlarmActivityTT::class.java).setup().get() }

    private fun item(list: Int, position: Int) =
        activity.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView

    private fun text(id: Int, view: View = activity.window.decorView) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun daysToggleTheirBitAndColoursAndANegativeMaskStartsEmpty() {
        // Child 2 is 三, whose bit is 0b100.
        val day = activity.findViewById<ViewGroup>(R.id.ll_days).getChildAt(2) as TextView
        activity.selectDays = 0b1010
        day.performClick()
        // 0b1010 or 0b100 gives 0b1110, and text and background turn to the selected colours.
        assertEquals(0b1110, activity.selectDays)
        assertEquals(activity.getColor(R.color.day_text_selected), day.currentTextColor)
        assertEquals(activity.getColor(R.color.day_bg_selected), (day.background as ColorDrawable).color)
        day.performClick()
        assertEquals(0b1010, activity.selectDays)
        assertEquals(activity.getColor(R.color.day_text_normal), day.currentTextColor)
        activity.selectDays = -1
        day.performClick()
        // -1 has every bit set, bit 2 included, yet the tap yields only 0b100: a negative mask
        // counts as empty.
        assertEquals(0b100, activity.selectDays)
    }

    @Test
    fun delayPopupShowsTheDelayAndTheBarSetsItSnapped() {
        activity.findViewById<View>(R.id.tv_alarm_sleep).performClick()
        val popup = shadowOf(activity.application).latestPopupWindow.contentView
        val bar = popup.findViewById<SeekBar>(R.id.sb_alarm_minute)
        assertEquals(listOf(5, "5分钟"), listOf(bar.progress, text(R.id.tv_alarm_minute, popup)))
        bar.progress = 12
        // Setting progress in code fires no stop-tracking, so it is called by hand.
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        // 12 snaps to the nearest step: 7, 2 and 3 away from 5, 10 and 15, so 10.
        assertEquals(10, bar.progress)
        assertEquals(listOf("10分钟", "10分钟"), listOf(text(R.id.tv_alarm_sleep), text(R.id.tv_alarm_minute, popup)))
    }

    @Test
    fun systemRingsListDefaultFirstAndATapSelectsPlaysThenPauses() {
        // Registered before the lazy activity exists, so initJkData's RingtoneManager query
        // reaches Media.
        Robolectric.setupContentProvider(Media::class.java, "media")
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        assertEquals(listOf("默认铃声", "Bell", "Chime"), activity.systemRingAdapter!!.data.map { it.title })
        item(R.id.rv_system_ring, 1).performClick()
        // One looper step runs the prepared callback that starts playback.
        idleUntil(0)
        assertEquals("Bell", text(R.id.tv_alarm_ring))
        // Adapter position 1 is systemAlarmSounds[1]: both lists hold the default at 0.
        assertEquals(activity.systemAlarmSounds[1].uri, activity.selectSoundUri)
        assertTrue(RingUtil.isPlaying())
        item(R.id.rv_system_ring, 1).performClick()
        assertFalse(RingUtil.isPlaying())
    }

    @Test
    fun downloadRingsPageUntilAShortPageAndSetMakesTheAlarmRing() {
        ApiStandIn.start()
        for (size in listOf(10, 20, 21)) {
            // The list grows to 10, 20, then 21 rings; each wait also needs the refresh layout
            // back at None.
            idleUntil { activity.columnList.size == size && activity.refreshLayout!!.state == RefreshState.None }
            assertEquals(size, activity.downloadRingAdapter!!.data.size)
            // Set is tapped on the first page only; later pages must keep the choice.
            if (size == 10) item(R.id.rv_download_ring, 0).findViewById<View>(R.id.btn_ring_set).performClick()
            // autoLoadMore starts the next page and returns true, and returns false once the short
            // page has come.
            assertEquals(size < 21, activity.refreshLayout!!.autoLoadMore())
        }
        ApiStandIn.stop()
        assertEquals(activity.columnList[0].title, text(R.id.tv_alarm_ring))
        assertEquals("http://127.0.0.1:18631/ring/1.mp3", activity.selectSoundUri)
    }

    @Test
    fun ringListFailureEndsTheRefreshAndShowsNoNetwork() {
        activity.refreshLayout!!.autoRefresh()
        idleUntil { activity.ll_no_network!!.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.refreshLayout!!.visibility)
        // Failure hides the list, shows ll_no_network and ends the refresh.
        assertEquals(RefreshState.None, activity.refreshLayout!!.state)
    }
}
