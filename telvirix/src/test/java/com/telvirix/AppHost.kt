package com.telvirix

import android.os.Looper
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.telvirix.audio.StudyAudioModule
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Starts the app as a user does and reaches its StudyAudio module the way JavaScript does: through
 * the React host. Events the module emits land in [events].
 */
abstract class AppHost {
    lateinit var activity: MainActivity
    lateinit var audio: StudyAudioModule
    val events = CopyOnWriteArrayList<Pair<String, Map<String, Any?>>>()
    val players = mutableListOf<ShadowMediaPlayer>()

    @Before
    fun startApp() {
        // Robolectric's MediaPlayer plays only what it is told about: here any source, 10 minutes long.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val rc = (activity.application as MainApplication).reactHost.currentReactContext
        rc.setDeviceEventListener { name, body -> events += name to (body as ReadableMap).toHashMap() }
        audio = rc.nativeModules.filterIsInstance<StudyAudioModule>().single()
        idle()
    }

    /** Leaves nothing sounding or counting down for the next test. */
    @After
    fun stopAudio() {
        audio.stop()
        audio.stopTimer()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Suppress("UNCHECKED_CAST")
    fun <T> ask(call: (Promise) -> Unit): T {
        var answer: Any? = null
        call(Promise { answer = it })
        idle()
        return answer as T
    }

    fun js(vararg pairs: Pair<String, Any?>): ReadableMap = Arguments.makeNativeMap(mapOf(*pairs))
}
