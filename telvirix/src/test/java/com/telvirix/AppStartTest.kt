/*
 * Starts the app through AppHost and checks what it sets up at launch. It checks the module's
 * documents path and the package name the audio engine holds. It then checks that a hidden
 * drawable in the content view becomes visible again after layout, and that Back moves the task
 * behind others without finishing the activity.
 */
package com.telvirix

import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ImageView
import com.telvirix.audio.AudioEngineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppHost() {
    @Test
    fun startHostsStudyAudioHealsImagesAndBacksOut() {
        assertEquals(activity.filesDir.absolutePath, audio.constants["documentsPath"])
        assertEquals("com.telvirix", AudioEngineContext.packageName)

        val image = ImageView(activity).apply { setImageDrawable(ColorDrawable(0xFF7C5CFF.toInt())) }
        activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(image)
        idle()
        // The drawable is hidden by hand, and the layout pass that follows must make it visible
        // again.
        image.drawable.setVisible(false, false)
        image.requestLayout()
        idle()
        assertTrue(image.drawable.isVisible)

        activity.onBackPressed()
        // Back moves the task to the background, and the next line checks that the activity is not
        // finishing.
        assertTrue(shadowOf(activity).isTaskMovedToBack)
        assertFalse(activity.isFinishing)
    }
}
