/*
 * Composes an alarm: weekday toggles, a delay in minutes picked in a popup, and a ring from the
 * device's alarm sounds or from paged ring-column results. Choices live in the public select
 * fields, which the listener classes write into; TTBaseActivity runs initJkView first, so views
 * exist before initJkData loads rings.
 */
package com.cytaria.clock.everyday.ui.alarm.alarmclock

import android.media.RingtoneManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytaria.clock.everyday.R
import com.cytaria.clock.everyday.bean.TTColumnListBean
import com.cytaria.clock.everyday.ui.alarm.alarmclock.bean.AlarmSound
import com.cytaria.clock.everyday.ui.alarm.util.RingUtil
import com.cytaria.clock.everyday.ui.alarm.view.CommonPoPWindow
import com.cytaria.clock.everyday.ui.base.TTBaseActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class AddAlarmActivityTT : TTBaseActivity() {
    /**
     * Weekday mask: bit i is child i of ll_days, so 一 is 1, 日 is 64 and 0 means no day.
     */
    var selectDays = 0
    var selectMinute = 5
    /**
     * Starts as the system default alarm URI; RingSetListener replaces it and the title with a
     * downloaded ring's.
     */
    var selectSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString()
    var selectSoundTitle = "默认铃声"
    val systemAlarmSounds = ArrayList<AlarmSound>()
    var systemRingAdapter: TTSystemRingAdapter? = null
    var mSystemPosition = -1
    /**
     * Page index: refresh resets it to 0 and each load-more adds 1 before loadPage.
     */
    var from = 0
    var refreshLayout: SmartRefreshLayout? = null
    /**
     * All pages loaded so far; the ring listeners index it by adapter position, so it must match
     * downloadRingAdapter's data.
     */
    var columnList: MutableList<TTColumnListBean.Data> = ArrayList()
    var downloadRingAdapter: TTDownloadRingAdapter? = null
    var ll_no_network: View? = null

    override fun setJkLayoutId(): Int {
        return R.layout.activity_add_alarm_tt
    }

    override fun initJkView(bundle: Bundle?) {
        val dayLetters = arrayListOf("一", "二", "三", "四", "五", "六", "日")
        val days = findViewById<ViewGroup>(R.id.ll_days)
        dayLetters.forEachIndexed { i, letter ->
            val day = days.getChildAt(i) as TextView
            day.text = letter
            day.setOnClickListener(DayClickListener(1 shl i, day, this, dayLetters))
        }
        val tvDelay = findViewById<TextView>(R.id.tv_alarm_sleep)
        tvDelay.text = selectMinute.toString() + "分钟"
        tvDelay.setOnClickListener {
            CommonPoPWindow(this, R.layout.pop_alarm_delay, DelayPopupCallback(this))
                .showAtLocation(tvDelay, Gravity.BOTTOM, 0, 0)
        }
        findViewById<TextView>(R.id.tv_alarm_ring).text = selectSoundTitle
        systemRingAdapter = TTSystemRingAdapter()
        findViewById<RecyclerView>(R.id.rv_system_ring).adapter = systemRingAdapter
        downloadRingAdapter = TTDownloadRingAdapter()
        findViewById<RecyclerView>(R.id.rv_download_ring).adapter = downloadRingAdapter
        ll_no_network = findViewById(R.id.ll_no_network)
        refreshLayout = findViewById(R.id.refresh_layout)
        refreshLayout?.setOnRefreshListener {
            from = 0
            loadPage()
        }
        refreshLayout?.setOnLoadMoreListener {
            from++
            loadPage()
        }
    }

    private fun loadPage() = CoroutineScope(Dispatchers.Main).launch { loadRingList() }

    override fun initJkData() {
        // RingUtil calls back before returning, so system rings load before the first page is
        // requested.
        RingUtil.loadSystemRings(this, SystemRingCallback(this))
        loadPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // RingUtil's player outlives this screen, so a preview is paused here.
        RingUtil.pause()
    }
}
