/*
 * Starts MainActivity under Robolectric with native graphics, prints every native module in the
 * application's React host with its constants, then renders the window's decor view into a PNG
 * file and prints the file's path.
 */
package com.telvirix

import android.graphics.Bitmap
import android.graphics.Canvas
import com.facebook.react.bridge.ReactContextBaseJavaModule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command: `mvn -o test -pl telvirix -Dtest=StartApp`. Starts MainActivity with
 * MainApplication and the manifest, prints the native modules the React host holds and saves a
 * screenshot to target/telvirix-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = (activity.application as MainApplication).reactHost
        println("MainActivity started; native modules the React host holds:")
        for (m in host.currentReactContext.nativeModules) {
            // The safe cast prints null as the constants of any module that is not a
            // ReactContextBaseJavaModule.
            println("  ${m.name} ${(m as? ReactContextBaseJavaModule)?.constants}")
        }
        val decor = activity.window.decorView
        // The bitmap takes the decor view's laid-out size; Bitmap.createBitmap throws if either
        // dimension is zero.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val png = File("target/telvirix-start.png")
        // The PNG encoder ignores the quality argument, and use closes the stream even when
        // compress throws.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${png.absolutePath}")
    }
}
