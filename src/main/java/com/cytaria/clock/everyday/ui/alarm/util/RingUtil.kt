/*
 * Holds one preview MediaPlayer in a process-wide object: play replaces it, pause and isPlaying
 * act on it, and loadSystemRings turns RingtoneManager's alarm cursor into AlarmSound items.
 */
package com.cytaria.clock.everyday.ui.alarm.util

import android.content.Context
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import com.cytaria.clock.everyday.ttapp.TTMyApplication
import com.cytaria.clock.everyday.ui.alarm.alarmclock.bean.AlarmSound
import com.cytaria.clock.everyday.util.TTLogUtils

/** One player for the ring previews; a failure is logged and leaves nothing playing. */
object RingUtil {
    private var player: MediaPlayer? = null

    fun play(uri: String) {
        player?.release()
        // Nulled before building, since the new player is assigned only if apply completes; a
        // throw leaves the field null.
        player = null
        try {
            player = MediaPlayer().apply {
                setDataSource(TTMyApplication.getAppContext(), Uri.parse(uri))
                // prepareAsync returns at once; start runs only when preparation completes, so
                // isPlaying is false until then.
                setOnPreparedListener { it.start() }
                prepareAsync()
            }
        } catch (e: Exception) {
            TTLogUtils.e("ring play failed: $e")
        }
    }

    fun pause() {
        // Paused, not released; the next play releases it.
        if (isPlaying()) player?.pause()
    }

    fun isPlaying(): Boolean = player?.isPlaying == true

    fun loadSystemRings(context: Context, callback: (ArrayList<AlarmSound>) -> Unit) {
        val sounds = ArrayList<AlarmSound>()
        try {
            val manager = RingtoneManager(context)
            manager.setType(RingtoneManager.TYPE_ALARM)
            manager.cursor.use { cursor ->
                while (cursor.moveToNext()) {
                    val uri = manager.getRingtoneUri(cursor.position).toString()
                    sounds.add(AlarmSound(cursor.getInt(RingtoneManager.ID_COLUMN_INDEX), cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX), uri))
                }
            }
        } catch (e: Exception) {
            TTLogUtils.e("system rings failed: $e")
        }
        // Called before returning even after a failure, with the rows read so far, possibly none.
        callback(sounds)
    }
}
