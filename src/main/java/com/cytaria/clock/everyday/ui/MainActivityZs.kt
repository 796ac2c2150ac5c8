/*
 * Home screen: the add-alarm button and an "intent" extra of "alarm" both open AddAlarmActivityTT,
 * and back opens ExitActivityTT.
 */
package com.cytaria.clock.everyday.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cytaria.clock.everyday.R
import com.cytaria.clock.everyday.ui.alarm.alarmclock.AddAlarmActivityTT
import com.cytaria.clock.everyday.ui.base.TTBaseActivity
import com.cytaria.clock.everyday.ui.splash.ExitActivityTT

class MainActivityZs : TTBaseActivity() {
    override fun setJkLayoutId(): Int {
        return R.layout.activity_main_zs
    }

    override fun initJkView(bundle: Bundle?) {
        findViewById<View>(R.id.btn_add_alarm).setOnClickListener { openAddAlarm() }
    }

    override fun initJkData() {
        // The first-launch shortcuts send "alarm" or "timer" here; only "alarm" is acted on, once
        // the views exist.
        if (intent.getStringExtra("intent") == "alarm") {
            openAddAlarm()
        }
    }

    private fun openAddAlarm() {
        startActivity(Intent(this, AddAlarmActivityTT::class.java))
    }

    override fun onBackPressed() {
        // super is skipped; the exit screen starts and home finishes itself.
        startActivity(Intent(this, ExitActivityTT::class.java))
        finish()
    }
}
