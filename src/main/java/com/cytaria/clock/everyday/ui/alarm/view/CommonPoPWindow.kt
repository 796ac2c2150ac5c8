/*
 * A full-width, content-high, focusable popup inflated from a layout id; the caller wires the view
 * through PopCallback.
 */
package com.cytaria.clock.everyday.ui.alarm.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

class CommonPoPWindow(context: Context, layoutId: Int, callback: PopCallback) : PopupWindow(
    LayoutInflater.from(context).inflate(layoutId, null),
    ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    true
) {
    init {
        // Runs in the constructor, before the popup is shown.
        callback.getPopWindowChildView(contentView)
    }

    interface PopCallback {
        fun getPopWindowChildView(popView: View?)
    }
}
