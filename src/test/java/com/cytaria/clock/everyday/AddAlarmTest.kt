package com.cytaria.clock.everyday

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytaria.clock.everyday.ui.alarm.alarmclock.AddAlarmActivityTT
import com.cytaria.clock.everyday.ui.alarm.util.RingUtil
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class AddAlarmTest {
    /** The system's media store, with two internal alarm sounds. */
    class Media : ContentProvider() {
        override fun query(uri: Uri, columns: Array<String>?, where: String?, args: Array<String>?, order: String?) =
            MatrixCursor(columns).apply {
                if ("internal" in uri.pathSegments) listOf("Bell", "Chime").forEachIndexed { i, title ->
                    addRow(columns!!.map { if (it == "_id") i + 1 else if (it.startsWith("\"")) it.trim('"') else title })
                }
            }
        override fun onCreate() = true
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, where: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, where: String?, args: Array<String>?) = 0
    }

    private val activity by lazy { Robolectric.buildActivity(AddAlarmActivityTT::class.java).setup().get() }

    private fun item(list: Int, position: Int) =
        activity.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun daysToggleTheirBitAndColoursAndANegativeMaskStartsEmpty() {
        val day = activity.findViewById<ViewGroup>(R.id.ll_days).getChildAt(2) as TextView
        activity.selectDays = 0b1010
        day.performClick()
        assertEquals(0b1110, activity.selectDays)
        assertEquals(activity.getColor(R.color.day_text_selected), day.currentTextColor)
        assertEquals(R.drawable.day_selected, shadowOf(day.background).createdFromResId)
        day.performClick()
        assertEquals(0b1010, activity.selectDays)
        assertEquals(activity.getColor(R.color.day_text_normal), day.currentTextColor)
        activity.selectDays = -1
        day.performClick()
        assertEquals(0b100, activity.selectDays)
    }

    @Test
    fun delayPopupShowsTheDelayAndTheBarSetsItSnapped() {
        activity.findViewById<View>(R.id.tv_alarm_sleep).performClick()
        val popup = shadowOf(activity.application).latestPopupWindow.contentView
        val bar = popup.findViewById<SeekBar>(R.id.sb_alarm_minute)
        assertEquals(5, bar.progress)
        assertEquals("5分钟", popup.findViewById<TextView>(R.id.tv_alarm_minute).text.toString())
        bar.progress = 12
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        assertEquals(10, bar.progress)
        assertEquals(listOf("10分钟", "10分钟"), listOf(text(R.id.tv_alarm_sleep), popup.findViewById<TextView>(R.id.tv_alarm_minute).text.toString()))
    }

    @Test
    fun systemRingsListDefaultFirstAndATapSelectsPlaysThenPauses() {
        Robolectric.setupContentProvider(Media::class.java, "media")
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        assertEquals(listOf("默认铃声", "Bell", "Chime"), activity.TTSystemRingAdapter!!.data.map { it.title })
        item(R.id.rv_system_ring, 1).performClick()
        idleUntil(0)
        assertEquals("Bell", text(R.id.tv_alarm_ring))
        assertEquals(activity.systemAlarmSounds[1].uri, activity.selectSoundUri)
        assertTrue(RingUtil.isPlaying())
        item(R.id.rv_system_ring, 1).performClick()
        assertFalse(RingUtil.isPlaying())
    }

    @Test
    fun downloadRingsPageUntilAShortPageAndSetMakesTheAlarmRing() {
        ApiStandIn.start()
        for (size in listOf(10, 20, 23)) {
            idleUntil { activity.TTDownloadRingAdapter!!.data.size == size && activity.refreshLayout!!.state == RefreshState.None }
            assertEquals(size, activity.TTDownloadRingAdapter!!.data.size)
            if (size == 10) item(R.id.rv_download_ring, 0).findViewById<View>(R.id.btn_ring_set).performClick()
            assertEquals(size < 23, activity.refreshLayout!!.autoLoadMore())
        }
        ApiStandIn.stop()
        assertEquals(activity.TTColumnList[0].title, text(R.id.tv_alarm_ring))
        assertEquals("http://127.0.0.1:18631/ring/1.mp3", activity.selectSoundUri)
    }

    @Test
    fun ringListFailureEndsTheRefreshAndShowsNoNetwork() {
        activity.refreshLayout!!.autoRefresh()
        idleUntil { activity.ll_no_network!!.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.refreshLayout!!.visibility)
        assertEquals(RefreshState.None, activity.refreshLayout!!.state)
    }
}
