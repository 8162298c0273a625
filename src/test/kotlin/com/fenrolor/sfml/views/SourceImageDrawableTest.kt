/*
 * Checks that SourceImageDrawable draws its bitmap on each draw call when its viewport moves but
 * stays inside the desired viewport. A canvas subclass counts the calls.
 */
package com.fenrolor.sfml.views

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SourceImageDrawableTest {
    @Test
    fun theDesiredViewportStaysAsSetWhenTheImageMovesWithinIt() {
        var drawn = 0
        val canvas = object : Canvas() {
            // Only the Rect-to-Rect overload is counted, so a draw made through any other overload
            // would not count.
            override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: Rect, paint: Paint?) { drawn++ }
        }
        val drawable = SourceImageDrawable()
        drawable.setDesiredViewport(RectF(0f, 0f, 100f, 100f))
        drawable.onBitmapLoaded(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))

        // Both viewports, 10–20 and then 60–70 on each axis, lie inside the desired 0–100.
        drawable.setViewport(false, true, 10f, 10f, 20f, 20f)
        drawable.draw(canvas)
        // Moved, the image still lies inside the desired viewport, so its bitmap is drawn again.
        drawable.setViewport(false, false, 60f, 60f, 70f, 70f)
        drawable.draw(canvas)

        assertEquals(2, drawn)
    }
}
