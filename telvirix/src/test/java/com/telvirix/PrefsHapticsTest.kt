/*
 * Writes preferences into the legacy file and reads them back through readLegacyPrefs. The reader
 * is expected to URL-decode keys and string values, return numbers and true as doubles, and leave
 * out absent keys. A second test checks that selectionTick performs a clock-tick haptic on the
 * front activity's decor view.
 */
package com.telvirix

import android.content.Context
import android.view.HapticFeedbackConstants
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class PrefsHapticsTest : AppHost() {
    @Test
    fun legacyPrefsAreReadAndDecoded() {
        activity.getSharedPreferences("com.telvirix.v2.playerprefs", Context.MODE_PRIVATE).edit()
            .putInt("plays", 3).putLong("lastPlayed", 1_700_000_000_000).putFloat("volume", 0.5f)
            .putBoolean("pro", true)
            .putString(URLEncoder.encode("last song", "UTF-8"), URLEncoder.encode("Rain & Sea", "UTF-8"))
            .commit()
        val keys = Arguments.fromList(listOf("plays", "lastPlayed", "volume", "pro", "last song", "absent"))
        val out = ask<ReadableMap> { audio.readLegacyPrefs(keys, it) }.toHashMap()
        // The int, long, float and boolean all come back as doubles, true as 1.0, and the absent
        // key has no entry.
        assertEquals(mapOf("plays" to 3.0, "lastPlayed" to 1.7e12, "volume" to 0.5, "pro" to 1.0, "last song" to "Rain & Sea"), out)
    }

    @Test
    fun selectionTickTicksTheActivityInFront() {
        audio.selectionTick()
        idle()
        // The tick must land on the decor view of the activity in front.
        assertEquals(HapticFeedbackConstants.CLOCK_TICK, shadowOf(activity.window.decorView).lastHapticFeedbackPerformed())
    }
}
