/*
 * Shows a layout briefly and then closes itself: view setup posts a one-second delayed finish on
 * the main looper, and destruction clears that handler's queue.
 */
package com.cytaria.clock.everyday.ui.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.cytaria.clock.everyday.R

class ExitActivityTT : com.cytaria.clock.everyday.ui.base.TTBaseActivity() {
    var handler = Handler(Looper.getMainLooper())
    override fun setJkLayoutId(): Int {
        return R.layout.activity_exit_ttt
    }

    override fun initJkData() {

    }

    override fun initJkView(bundle: Bundle?) {
        handler.postDelayed({
            finish()
        }, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending finish if the activity goes away first.
        handler.removeCallbacksAndMessages(null)
    }
}
