/*
 * Renders drawables into ARGB_8888 bitmaps scaled from their intrinsic size, first loading them
 * from resources when given an id.
 */
package app.ui4

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import kotlin.math.max
import kotlin.math.roundToInt

fun Resources.resourceToBitmap(
  id: Int, sizeMultiplier: Float = 1f,
  theme: Resources.Theme? = null
) = ResourcesCompat.getDrawable(this, id, theme)?.toBitmap(sizeMultiplier)

fun Drawable.toBitmap(sizeMultiplier: Float): Bitmap {
  // Multipliers below 1 become 1, so a 24x24 drawable stays 24x24 at 0.5 and becomes 36x36 at 1.5.
  val safeSizeMultiplier = max(sizeMultiplier, 1f)
  val bitmap = Bitmap.createBitmap(
      (intrinsicWidth * safeSizeMultiplier).roundToInt(),
      (intrinsicHeight * safeSizeMultiplier).roundToInt(),
      Bitmap.Config.ARGB_8888
  )
  val canvas = Canvas(bitmap)
  setBounds(0, 0, canvas.width, canvas.height)
  draw(canvas)
  return bitmap
}
