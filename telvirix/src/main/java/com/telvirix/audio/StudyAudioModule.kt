/*
 * Bridges JavaScript calls to the shared AudioEngine and sends the engine's events back to
 * JavaScript. Construction initializes the engine and installs an emitter that forwards each event
 * as a device event. Each method reads its JavaScript-typed arguments on the calling thread and
 * converts numbers, since JavaScript sends every number as a Double. Getters that use onMain
 * resolve their promise inside the posted block, so the answer reflects every call queued before
 * them. cachedStreams and readLegacyPrefs resolve their promise directly on the calling thread.
 */
package com.telvirix.audio

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Android `StudyAudio` native module. All audio state lives in [AudioEngine]; this class is the
 * thin JS-facing surface.
 *
 * Player, timer and download calls are posted to the main looper, as are most promise-resolving
 * getters. Events are emitted via the RN device event emitter.
 */
class StudyAudioModule(private val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    /**
     * Posted blocks run one at a time in posting order, so engine calls happen in the order
     * JavaScript made them.
     */
    private val main = Handler(Looper.getMainLooper())

    init {
        AudioEngine.init(context)
        // Events arriving when there is no active React instance are dropped rather than queued.
        AudioEngine.setEmitter { name, body ->
            if (context.hasActiveReactInstance()) {
                context.emitDeviceEvent(name, body.toWritableMap())
            }
        }
    }

    override fun getName() = "StudyAudio"

    /**
     * Read when JavaScript asks for the module's constants, so it is not refreshed after that.
     */
    override fun getConstants(): Map<String, Any> =
        mapOf("documentsPath" to AudioEngine.documentsPath)

    private fun onMain(block: () -> Unit) {
        main.post(block)
    }

    private fun Map<String, Any?>.toWritableMap(): WritableMap = Arguments.makeNativeMap(this)

    // ── Main player ──

    @ReactMethod
    fun playMain(track: ReadableMap) {
        // A track without a string path is ignored and nothing is posted.
        val path = track.getString("path") ?: return
        val loop = track.hasKey("loop") && track.getBoolean("loop")
        // A null volume leaves the engine's current volume as it is.
        val volume = if (track.hasKey("volume")) track.getDouble("volume").toFloat() else null
        val id = track.getString("id")
        val title = track.getString("title")
        val artist = track.getString("artist")
        // Both an absent key and an explicit JavaScript null give null artwork.
        val artwork = if (track.hasKey("artwork") && !track.isNull("artwork")) track.getString("artwork") else null
        onMain {
            volume?.let { AudioEngine.setVolume(it) }
            // Volume is applied before playback starts, and metadata is set only if playMain
            // reports success, so a failed start keeps the earlier metadata.
            if (AudioEngine.playMain(path, loop)) AudioEngine.setMetadata(id, title, artist, artwork)
        }
    }

    @ReactMethod fun pause() = onMain { AudioEngine.pause() }

    @ReactMethod fun resume() = onMain { AudioEngine.resume() }

    @ReactMethod
    fun stop() = onMain {
        // Stopping also silences every melody, not only the main player.
        AudioEngine.stopMain()
        AudioEngine.stopAllMelodies()
    }

    @ReactMethod fun setVolume(volume: Double) = onMain { AudioEngine.setVolume(volume.toFloat()) }

    @ReactMethod fun isPlaying(promise: Promise) = onMain { promise.resolve(AudioEngine.isPlaying()) }

    @ReactMethod fun setArtwork(artwork: String) = onMain { AudioEngine.setArtwork(artwork) }

    // ── Playlist ──

    @ReactMethod
    fun setPlaylist(tracks: ReadableArray, index: Double) {
        // Entries for which getMap returns null are skipped. The index is passed unchanged, and
        // toInt truncates it, so 2.9 becomes 2.
        val list = (0 until tracks.size()).mapNotNull { tracks.getMap(it)?.toHashMap() }
        onMain { AudioEngine.setPlaylist(list, index.toInt()) }
    }

    // ── Melody mixer ──

    @ReactMethod
    fun playMelody(id: String, path: String, loop: Boolean, volume: Double, held: Boolean, promise: Promise) {
        // The promise receives whatever playMelody returns once it has run on the main thread.
        onMain { promise.resolve(AudioEngine.playMelody(id, path, loop, volume.toFloat(), held)) }
    }

    @ReactMethod fun stopMelody(id: String) = onMain { AudioEngine.stopMelody(id) }

    @ReactMethod fun stopAllMelodies() = onMain { AudioEngine.stopAllMelodies() }

    @ReactMethod
    fun setMelodyVolume(id: String, volume: Double) = onMain { AudioEngine.setMelodyVolume(id, volume.toFloat()) }

    // ── Timer ──

    @ReactMethod fun startTimer(millis: Double) = onMain { AudioEngine.startTimer(millis.toLong()) }

    @ReactMethod fun stopTimer() = onMain { AudioEngine.stopTimer() }

    @ReactMethod
    fun getTimer(promise: Promise) = onMain {
        // Remaining time is sent as a double.
        promise.resolve(Arguments.createMap().apply {
            putBoolean("running", AudioEngine.timerRunning)
            putDouble("remainingMs", AudioEngine.remainingMillis())
        })
    }

    // ── Downloads ──

    @ReactMethod
    fun getDownloads(promise: Promise) = onMain {
        val arr = Arguments.createArray()
        for (entry in AudioEngine.downloads()) {
            arr.pushMap(Arguments.createMap().apply {
                putString("url", entry["url"])
                putString("path", entry["path"])
                val cover = entry["cover"]
                // A missing cover is written as an explicit null, so the key is always present in
                // JavaScript.
                if (cover != null) putString("cover", cover) else putNull("cover")
            })
        }
        promise.resolve(arr)
    }

    @ReactMethod
    fun startDownload(url: String, cover: String?) = onMain { AudioEngine.startDownload(url, cover) }

    @ReactMethod fun deleteDownload(url: String) = onMain { AudioEngine.deleteDownload(url) }

    @ReactMethod
    fun cachedStreams(urls: ReadableArray, promise: Promise) {
        // Null entries are skipped, and the engine is queried on the calling thread.
        val list = (0 until urls.size()).mapNotNull { urls.getString(it) }
        promise.resolve(Arguments.fromList(AudioEngine.cachedStreams(list)))
    }

    @ReactMethod fun watchNetwork() = onMain { AudioEngine.watchNetwork() }

    // ── Legacy player prefs ──
    @ReactMethod
    @Throws(UnsupportedEncodingException::class)
    fun readLegacyPrefs(keys: ReadableArray, promise: Promise) {
        // Loads every entry of this private preferences file, named from the package name plus a
        // fixed suffix.
        val prefs = context.getSharedPreferences(context.packageName + ".v2.playerprefs", Context.MODE_PRIVATE).all
        val out = Arguments.createMap()
        for (i in 0 until keys.size()) {
            val key = keys.getString(i) ?: continue
            // Keys and string values may be stored URL-encoded
            val v = prefs[key] ?: prefs[URLEncoder.encode(key, "UTF-8")] ?: continue
            // Longs and floats become doubles, booleans become 1 or 0, and other types are
            // skipped. If decoding a string throws, the raw stored value is kept.
            when (v) {
                is Int -> out.putInt(key, v)
                is Long -> out.putDouble(key, v.toDouble())
                is Float -> out.putDouble(key, v.toDouble())
                is Boolean -> out.putInt(key, if (v) 1 else 0)
                is String -> out.putString(key, runCatching { URLDecoder.decode(v, "UTF-8") }.getOrElse { v })
            }
        }
        promise.resolve(out)
    }

    // ── Haptics ──
    @ReactMethod
    fun selectionTick() {
        // Does nothing when there is no current activity or window.
        onMain {
            context.currentActivity?.window?.decorView
                ?.performHapticFeedback(android.view.HapticFeedbackConstants.CLOCK_TICK)
        }
    }

    // ── NativeEventEmitter contract ──
    @ReactMethod fun addListener(eventName: String) {}
    /**
     * These empty methods exist only so that NativeEventEmitter can subscribe. Events are emitted
     * whether or not anyone is listening.
     */
    @ReactMethod fun removeListeners(count: Double) {}
}
