/*
 * Fetches one page of up to ten ring items from the TT column service and shows it in
 * downloadRingAdapter, replacing the list when from is 0 and appending to it otherwise. The
 * refresh or load-more animation is ended first. Any exception ends the animation and shows the
 * no-network view instead of the list.
 */
package com.cytaria.clock.everyday.ui.alarm.alarmclock

import android.view.View
import com.cytaria.clock.everyday.bean.TTColumnListBean
import com.cytaria.clock.everyday.ttapi.RetrofitClientTT
import java.util.HashMap
import java.util.UUID

internal suspend fun AddAlarmActivityTT.loadRingList() {
    //获取列表

    try {
        val params = HashMap<String, Any>()
        params["a"] = "YOUR_APP_KEY"
        params["id"] = "315497"
        params["px"] = from
        params["ps"] = 10
        // Each request gets a fresh 32-character hex token from a random UUID with its hyphens
        // removed.
        params["tc"] = UUID.randomUUID().toString().replace("-", "")

        val columnListBean = RetrofitClientTT(4).service.getColumnList(params)
        if (from == 0) {
            refreshLayout?.finishRefresh()
        } else {
            refreshLayout?.finishLoadMore()
        }
        // A null page returns here, after the animation has already ended, so no listeners are
        // set.
        if (columnListBean.data == null) {
            return
        }
        // 返回不足一页时关闭加载更多
        if (columnListBean.data!!.size < 10) {
            refreshLayout?.setEnableLoadMore(false)
        } else {
            refreshLayout?.setEnableLoadMore(true)
        }
        //处理列表内容
        if (from == 0) {
            columnList = columnListBean.data as MutableList<TTColumnListBean.Data>
            downloadRingAdapter?.setNewInstance(columnList)
        } else {
            columnList.addAll(columnListBean.data as MutableList<TTColumnListBean.Data>)
            downloadRingAdapter?.setList(columnList)
        }
        // The listeners are set again after every page that has data.
        downloadRingAdapter!!.setOnItemClickListener(RingItemClickListener(this))
        downloadRingAdapter!!.setSetListener(RingSetListener(this))

    } catch (e: Exception) {
        if (from == 0) {
            refreshLayout?.finishRefresh()
        } else {
            refreshLayout?.finishLoadMore()
        }
        refreshLayout?.visibility = View.GONE
        ll_no_network?.visibility = View.VISIBLE
    }
}
