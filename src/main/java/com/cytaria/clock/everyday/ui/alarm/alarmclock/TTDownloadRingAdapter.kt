/*
 * Lists downloaded rings by title; their set buttons react only after setSetListener registers the
 * id and listener.
 */
package com.cytaria.clock.everyday.ui.alarm.alarmclock

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cytaria.clock.everyday.R
import com.cytaria.clock.everyday.bean.TTColumnListBean

class TTDownloadRingAdapter :
    BaseQuickAdapter<TTColumnListBean.Data, BaseViewHolder>(R.layout.item_download_ring) {

    fun setSetListener(listener: OnItemChildClickListener) {
        // BaseQuickAdapter delivers child clicks only for ids added here, so this must run before
        // set taps can reach the listener.
        addChildClickViewIds(R.id.btn_ring_set)
        setOnItemChildClickListener(listener)
    }

    override fun convert(holder: BaseViewHolder, item: TTColumnListBean.Data) {
        holder.setText(R.id.tv_ring_title, item.title)
    }
}
