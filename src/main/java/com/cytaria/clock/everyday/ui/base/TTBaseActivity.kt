/*
 * Fixes activity start-up order in onCreate: set the layout, then initJkView with the saved state,
 * then initJkData.
 */
package com.cytaria.clock.everyday.ui.base

import android.app.Activity
import android.os.Bundle

abstract class TTBaseActivity : Activity() {
    abstract fun setJkLayoutId(): Int

    abstract fun initJkView(bundle: Bundle?)

    abstract fun initJkData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setJkLayoutId())
        initJkView(savedInstanceState)
        initJkData()
    }
}
