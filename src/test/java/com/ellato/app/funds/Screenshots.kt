/*
 * Saves PNG screenshots of what Robolectric has drawn, for the screen tests to call.
 */
package com.ellato.app.funds

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.WindowManager
import android.view.WindowManagerGlobal
import androidx.compose.ui.test.junit4.ComposeTestRule
import java.io.File

/**
 * Saves the whole screen as target/screenshots/NAME.png: draws every window (the activity's, then
 * dialogs, dimming behind them as Android does) into one bitmap. Needs @GraphicsMode(NATIVE).
 * (Compose's captureToImage() times out under Robolectric, and Robolectric 4.18.1's
 * UiAutomation.takeScreenshot() calls List.getFirst(), which Java 17 lacks.)
 */
fun ComposeTestRule.saveScreenshot(name: String): File {
    // Waits for pending recompositions so that the bitmap shows settled content.
    waitForIdle()
    val windows = WindowManagerGlobal.getInstance().windowViews.filter { it.isAttachedToWindow && it.width > 0 }
    val screen = Bitmap.createBitmap(windows[0].width, windows[0].height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(screen)
    for (view in windows) {
        val params = view.layoutParams as WindowManager.LayoutParams
        if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
            // dimAmount runs from 0 to 1 and becomes the alpha of a black fill over everything
            // drawn so far; for example, 0.6 gives 153.
            canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
        }
        val at = Rect() // where the window manager would put it (Robolectric leaves dialogs at 0,0)
        // Places the window within the screen as its gravity and x, y offsets ask; a centred
        // dialog 600 pixels wide on a 720-pixel screen gets left 60.
        Gravity.apply(params.gravity, view.width, view.height, Rect(0, 0, screen.width, screen.height), params.x, params.y, at)
        // Saving and restoring the canvas keeps each window's translation from adding to the next
        // one's.
        canvas.save()
        canvas.translate(at.left.toFloat(), at.top.toFloat())
        view.draw(canvas)
        canvas.restore()
    }
    val file = File("target/screenshots/$name.png").absoluteFile
    file.parentFile.mkdirs()
    // PNG is lossless, so the quality of 100 does not matter; use closes the stream even if
    // compress throws.
    file.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}
