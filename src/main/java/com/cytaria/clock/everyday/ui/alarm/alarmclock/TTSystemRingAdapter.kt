/*
 * Lists the device's alarm sounds, colouring the title whose URI equals the selected one
 * day_bg_selected and the rest day_text_normal.
 */
package com.cytaria.clock.everyday.ui.alarm.alarmclock

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cytaria.clock.everyday.R
import com.cytaria.clock.everyday.ui.alarm.alarmclock.bean.AlarmSound

class TTSystemRingAdapter : BaseQuickAdapter<AlarmSound, BaseViewHolder>(R.layout.item_system_ring) {
    private var selectUri: String? = null

    fun setSelectRing(uri: String?) {
        selectUri = uri
        // Redraws all rows since the old and new selection both change colour; null matches no
        // row.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: AlarmSound) {
        holder.setText(R.id.tv_ring_title, item.title).setTextColorRes(
            R.id.tv_ring_title,
            if (item.uri == selectUri) R.color.day_bg_selected else R.color.day_text_normal
        )
    }
}
