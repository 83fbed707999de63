/*
 * Runs downloads against a loopback HttpServer that serves one 200_000-byte file and one 404.
 * Downloads end on another thread, so downloadEnd polls the shared events list for up to 10
 * seconds for the first non-progress event for a URL. The tests check the saved bytes, the
 * download list with its cover, the cached-stream filter and deletion. They also check that
 * failures leave the documents folder empty and that a lost network reaches JavaScript as an
 * event.
 */
package com.telvirix

import android.content.Context
import android.net.ConnectivityManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.JavaOnlyArray
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class DownloadTest : AppHost() {
    /**
     * The bytes wrap through 0..255, so any misplaced or dropped block changes the content; the
     * size is large enough that the test can expect at least one progress event.
     */
    private val song = ByteArray(200_000) { it.toByte() }
    /**
     * Port 0 lets the system pick a free port, which url reads back from the server address.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/song.mp3") { it.sendResponseHeaders(200, song.size.toLong()); it.responseBody.use { out -> out.write(song) } }
        // A length of -1 sends the 404 with no body.
        createContext("/gone.mp3") { it.sendResponseHeaders(404, -1); it.close() }
        start()
    }
    private fun url(name: String) = "http://${server.address.hostString}:${server.address.port}/$name"

    @After
    fun stopServer() = server.stop(0)

    private fun downloadEnd(url: String): Map<String, Any?> {
        audio.startDownload(url, "assets_images_cover_9deepsleep")
        idle()
        val end = System.currentTimeMillis() + 10_000
        // events is a copy-on-write list, so this poll can read it while the download thread
        // appends.
        while (System.currentTimeMillis() < end) {
            // Progress events and events for other URLs are skipped; the first done or failed
            // event for this URL ends the wait.
            events.firstOrNull { it.first == "StudyAudio.download" && it.second["url"] == url && it.second["state"] != "progress" }
                ?.let { return it.second }
            Thread.sleep(10)
        }
        throw AssertionError("no end event for $url")
    }

    private fun downloads() = ask<ReadableArray> { audio.getDownloads(it) }.let { (it as JavaOnlyArray).toArrayList() }

    private fun cached(vararg urls: String) =
        ask<ReadableArray> { audio.cachedStreams(Arguments.fromList(urls.toList()), it) }.let { (it as JavaOnlyArray).toArrayList() }

    @Test
    fun downloadSavesListsAndDeletes() {
        val done = downloadEnd(url("song.mp3"))
        assertEquals("done", done["state"])
        val path = done["path"] as String
        assertTrue(path.startsWith(audio.constants["documentsPath"] as String))
        assertTrue(song.contentEquals(File(path).readBytes()))
        assertTrue(events.any { it.second["state"] == "progress" })
        assertEquals(listOf(mapOf("url" to url("song.mp3"), "path" to path, "cover" to "assets_images_cover_9deepsleep")), downloads())
        // cachedStreams returns only the asked URLs that have a saved download, so other.mp3 is
        // left out.
        assertEquals(listOf(url("song.mp3")), cached(url("song.mp3"), url("other.mp3")))

        audio.deleteDownload(url("song.mp3"))
        idle()
        assertFalse(File(path).exists())
        assertEquals(emptyList<Any>(), downloads())
        assertEquals(emptyList<Any>(), cached(url("song.mp3")))
    }

    @Test
    fun failedDownloadLeavesNothing() {
        assertEquals("failed", downloadEnd(url("gone.mp3"))["state"])
        // A file URL also ends in a failed event instead of being copied.
        assertEquals("failed", downloadEnd("file:///sdcard/x.mp3")["state"])
        assertEquals(emptyList<Any>(), downloads())
        // The documents folder must hold no partial file after either failure.
        assertEquals(emptyList<String>(), File(audio.constants["documentsPath"] as String).list()!!.toList())
    }

    @Test
    fun watchNetworkTellsJavaScript() {
        audio.watchNetwork()
        idle()
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The module registers exactly one callback; firing onLost on it must emit the connected
        // false event.
        shadowOf(cm).networkCallbacks.single().onLost(ShadowNetwork.newInstance(1))
        assertEquals("StudyAudio.network" to mapOf("connected" to false), events.last())
    }
}
