/*
 * Scales and fades ViewPager2 pages by their distance from the centre to give a carousel look.
 */
package app.fenlalor

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

internal class CarouselPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val pageWidth = page.width
        val pageHeight = page.height

        when {
            position < -1 -> {
                // Pages beyond the left edge are left unchanged.
            }
            position <= 1 -> {
                // Scale shrinks linearly with distance but stops at 0.85: position 0.1 gives 0.9,
                // and position 0.5 gives 0.85.
                val scaleFactor = maxOf(0.85f, 1 - abs(position))
                val vertMargin = pageHeight * (1 - scaleFactor) / 2
                val horzMargin = pageWidth * (1 - scaleFactor) / 2
                // Moves a shrunken side page back toward the centre, by the horizontal gap less
                // half the vertical one, which pulls neighbours closer.
                page.translationX = if (position < 0) {
                    horzMargin - vertMargin / 2
                } else {
                    -horzMargin + vertMargin / 2
                }

                page.scaleX = scaleFactor
                page.scaleY = scaleFactor

                // Maps scale 0.85..1 onto alpha 0.5..1; scale 0.9 gives 0.5 + 0.05 / 0.15 * 0.5,
                // about 0.67.
                page.alpha = 0.5f + (scaleFactor - 0.85f) / (1 - 0.85f) * (1 - 0.5f)
            }
            else -> {
                page.alpha = 0f
            }
        }
    }
}
