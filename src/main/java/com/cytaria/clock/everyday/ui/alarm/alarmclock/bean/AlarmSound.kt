/*
 * One device alarm sound: its media id, title and ringtone URI.
 */
package com.cytaria.clock.everyday.ui.alarm.alarmclock.bean

data class AlarmSound(val id: Int, val title: String, val uri: String)
