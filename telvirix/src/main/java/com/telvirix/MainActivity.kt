package com.telvirix

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint.fabricEnabled
import com.facebook.react.defaults.DefaultReactActivityDelegate

// Hosts the React Native surface and, on every layout and whenever the window regains focus,
// makes hidden ImageView drawables in the visible view tree visible again.
class MainActivity : ReactActivity() {

    override fun getMainComponentName(): String = "TelviRix"

    override fun createReactActivityDelegate(): ReactActivityDelegate =
        DefaultReactActivityDelegate(this, mainComponentName, fabricEnabled)

    // Sends the task to the background instead of finishing the activity on back.
    override fun invokeDefaultOnBackPressed() {
        moveTaskToBack(true)
    }

    private val healOnLayout = ViewTreeObserver.OnGlobalLayoutListener { scheduleHeal() }
    private var healPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(healOnLayout)
    }

    override fun onDestroy() {
        // Removed before super so the listener never holds on to a destroyed activity.
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(healOnLayout)
        super.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) scheduleHeal()
    }

    // Coalesces heal requests into a single pass posted to the decor view.
    private fun scheduleHeal() {
        // Any number of layout passes before the post runs result in a single heal.
        if (healPending) return
        healPending = true
        window.decorView.post {
            // Cleared before healing, so layouts triggered during the pass can schedule another
            // one.
            healPending = false
            if (window.decorView.isShown) heal(window.decorView)
        }
    }

    // Walks the visible part of the view tree and makes hidden ImageView drawables visible again.
    private fun heal(view: View) {
        // Hidden or gone subtrees are skipped, and their drawables are left untouched.
        if (view.visibility != View.VISIBLE) return
        // Only invisible drawables are changed. restart=false keeps any running animation from
        // starting over.
        if (view is ImageView) view.drawable?.takeIf { !it.isVisible }?.setVisible(true, false)
        if (view is ViewGroup) for (i in 0 until view.childCount) heal(view.getChildAt(i))
    }
}
