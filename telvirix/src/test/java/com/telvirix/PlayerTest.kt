/*
 * Checks the main player and its media session through the module and through a MediaController,
 * as a system control would. The first test covers volume, the metadata title, resource and file
 * artwork URIs, pause, resume and stop. The second test shows that a track that fails to open
 * leaves the session idle and not set to play. The third builds a three-track playlist and steps
 * it with the controller, wrapping from the first track to the last. It also checks that each
 * controller command reaches JavaScript as a remote event, in order.
 */
package com.telvirix

import android.net.Uri
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import com.facebook.react.bridge.Arguments
import com.telvirix.audio.AudioEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class PlayerTest : AppHost() {
    private fun playing(): Boolean = ask { audio.isPlaying(it) }

    private fun track(n: Int) = mapOf("id" to "t$n", "title" to "Track $n", "path" to "/music/t$n.mp3")

    @Test
    fun mainPlayerPlaysPausesAndShowsItsTrack() {
        audio.playMain(js("path" to "/music/focus.mp3", "volume" to 0.5, "id" to "focus", "title" to "Focus",
            "artist" to "TelviRix", "artwork" to "assets_images_cover_1hyperfocus"))
        idle()
        assertTrue(playing())
        // The JavaScript volume 0.5 reaches the newest MediaPlayer as a float.
        assertEquals(0.5f, players.last().leftVolume)
        val session = AudioEngine.session!!.player
        assertEquals("Focus", session.mediaMetadata.title)
        // A bare artwork name becomes an android.resource URI for a drawable in the app package.
        assertEquals(Uri.parse("android.resource://com.telvirix/drawable/assets_images_cover_1hyperfocus"),
            session.mediaMetadata.artworkUri)

        audio.pause()
        assertFalse(playing())
        assertFalse(session.playWhenReady)
        audio.resume()
        audio.setVolume(0.2)
        audio.setArtwork("/covers/new.png")
        assertTrue(playing())
        assertEquals(0.2f, players.last().leftVolume)
        // An absolute path becomes a file URI.
        assertEquals(Uri.parse("file:///covers/new.png"), session.mediaMetadata.artworkUri)

        audio.stop()
        assertFalse(playing())
        assertEquals(Player.STATE_IDLE, session.playbackState)
    }

    @Test
    fun aTrackThatCannotBeOpenedLeavesNoTrack() {
        audio.playMain(js("path" to "/music/focus.mp3", "title" to "Focus"))
        idle()
        // The host's part: this file cannot be opened, as a missing file on a device.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/music/missing.mp3"), IOException("missing"))
        audio.playMain(js("path" to "/music/missing.mp3", "title" to "Missing"))
        idle()
        // After the open fails, neither the main player nor the session is left playing.
        assertFalse(playing())
        val session = AudioEngine.session!!.player
        assertEquals(Player.STATE_IDLE, session.playbackState)
        assertFalse(session.playWhenReady)
    }

    @Test
    fun mediaSessionStepsThePlaylistWithWrapAndReachesTheEngine() {
        // The playlist starts at index 0, matching the track played next.
        audio.setPlaylist(Arguments.fromList(listOf(track(0), track(1), track(2))), 0.0)
        audio.playMain(js(*track(0).toList().toTypedArray()))
        idle()
        // The controller connects asynchronously, so the looper is idled before get.
        val future = MediaController.Builder(activity, AudioEngine.session!!.token).buildAsync()
        idle()
        val controller = future.get()

        controller.seekToNext()
        idle()
        assertEquals(1, AudioEngine.currentTrackIndex)
        assertEquals("Track 1", controller.mediaMetadata.title)
        controller.seekToPrevious()
        idle()
        // From index 1, previous goes to 0 and then wraps to 2, the last track.
        controller.seekToPrevious()
        idle()
        assertEquals(2, AudioEngine.currentTrackIndex)
        // The step to track 2 opened a new MediaPlayer on that track's path.
        assertEquals(DataSource.toDataSource("/music/t2.mp3"), players.last().dataSource)

        controller.pause()
        idle()
        assertFalse(playing())
        controller.play()
        idle()
        assertTrue(playing())
        controller.stop()
        idle()
        assertFalse(playing())
        // Each controller command is sent to JavaScript once, in the order given.
        assertEquals(listOf("next", "previous", "previous", "pause", "play", "stop"),
            events.filter { it.first == "StudyAudio.remote" }.map { it.second["command"] })
        controller.release()
    }
}
