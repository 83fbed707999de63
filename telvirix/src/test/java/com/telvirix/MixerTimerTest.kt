/*
 * Drives melodies and the sleep timer through the module while Robolectric's clock advances. Each
 * melody gets its own MediaPlayer, which AppHost records in creation order, and every source lasts
 * 10 minutes. The first test checks looping, held melodies that follow the main track's pause and
 * resume, and per-melody stop. The second test checks the countdown and that expiry releases every
 * player and reports a stopped timer.
 */
package com.telvirix

import com.facebook.react.bridge.ReadableMap
import com.telvirix.audio.AudioEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer.State
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MixerTimerTest : AppHost() {
    private fun melody(id: String, volume: Double, held: Boolean, loop: Boolean = true): Boolean =
        ask { audio.playMelody(id, "/melodies/$id.mp3", loop, volume, held, it) }

    private fun timer(): Map<String, Any?> = ask<ReadableMap> { audio.getTimer(it) }.toHashMap()

    @Test
    fun melodiesLoopHoldAndStop() {
        audio.playMain(js("path" to "/music/focus.mp3"))
        audio.pause()
        assertTrue(melody("rain", 0.4, held = false))
        assertTrue(melody("fire", 0.6, held = true))
        assertTrue(melody("bell", 1.0, held = false, loop = false))
        // The last three players are the melodies, in the order they were started.
        val (rain, fire, bell) = players.takeLast(3)
        // The paused track does not play, but the sounding melody keeps the session playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11))
        // After 11 minutes, past the 10-minute length, the looping melody is still playing.
        assertEquals(State.STARTED, rain.state)
        // The held melody waits in PREPARED while the main track is paused.
        assertEquals(State.PREPARED, fire.state)
        // A melody asked not to loop ends with its 10 minutes.
        assertEquals(State.PLAYBACK_COMPLETED, bell.state)
        assertTrue(AudioEngine.session!!.player.playWhenReady)

        audio.setMelodyVolume("rain", 0.1)
        audio.resume()
        idle()
        assertEquals(0.1f, rain.leftVolume)
        // Resuming the main track also starts the held melody.
        assertEquals(State.STARTED, fire.state)

        audio.stopMelody("rain")
        idle()
        assertEquals(State.END, rain.state)
        audio.stopAllMelodies()
        idle()
        assertEquals(State.END, fire.state)
    }

    @Test
    fun timerCountsDownStopsAndOnExpiryStopsAllSound() {
        audio.startTimer(60_000.0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        // 60_000 ms minus 20 seconds leaves 40_000; numbers come back from the bridge as doubles.
        assertEquals(mapOf("running" to true, "remainingMs" to 40_000.0), timer())
        audio.stopTimer()
        assertEquals(mapOf("running" to false, "remainingMs" to 0.0), timer())

        audio.playMain(js("path" to "/music/sleep.mp3"))
        melody("sea", 1.0, held = false)
        audio.startTimer(1_000.0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(ask<Boolean> { audio.isPlaying(it) })
        // END means every player, main track and melody alike, was released at expiry.
        assertTrue(players.all { it.state == State.END })
        assertEquals(false, timer()["running"])
        assertEquals("StudyAudio.timer" to mapOf("running" to false, "remainingMs" to 0.0), events.last())
    }
}
