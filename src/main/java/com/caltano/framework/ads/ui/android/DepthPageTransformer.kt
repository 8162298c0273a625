package com.caltano.framework.ads.ui.android

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Page transformer that fades and scales the following page out behind the current page
 */
internal class DepthPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width

        when {
            // Pages beyond one page width to the left keep whatever values they already have.
            position < -1 -> { // [-Infinity,-1)
                // This page is way off-screen to the left.
            }

            // Every property is reset here, so a page that was faded and scaled in (0,1] returns
            // to full size when it becomes current.
            position <= 0 -> { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.alpha = 1f
                // The translation, depth and scale values match the view defaults.
                view.translationX = 0f
                view.translationZ = 0f
                view.scaleX = 1f
                view.scaleY = 1f
            }

            // Example: at position 0.5, alpha is 0.5, scale is 0.75 + 0.25 × 0.5 = 0.875, and
            // translationX is -width / 2, which holds the page in place behind the current one.
            position <= 1 -> { // (0,1]
                // Fade the page out.
                view.alpha = 1 - position

                // Counteract the default slide transition
                view.translationX = pageWidth * -position
                // Move it behind the left page
                view.translationZ = -1f

                // Scale the page down (between MIN_SCALE and 1)
                val scaleFactor = (MIN_SCALE + (1 - MIN_SCALE) * (1 - abs(position)))
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
            }

            else -> { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.alpha = 0f
            }
        }
    }

    companion object {
        /**
         * The scale a page reaches at position 1.
         */
        private const val MIN_SCALE = 0.75f
    }
}
