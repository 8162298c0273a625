package com.caltano.framework.ads.ui.android

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

internal class CarouselPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        val pageHeight = view.height

        when {
            position < -1 -> { // [-Infinity,-1)
                // This page is way off-screen to the left.
                // We don't need to manipulate it.
            }
            position <= 1 -> { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                val scaleFactorMin = 0.85f
                val scaleFactorMax = 1f
                // Shrinks linearly from 1 at the centre to 0.85 once |position| reaches 0.15. For
                // example, position 0.1 gives 0.9.
                val scaleFactor = max(scaleFactorMin, scaleFactorMax - abs(position))

                // For example, height 1000 at scale 0.9 gives 50, which pushes the page 25px
                // further outward on each side.
                val offsetPx = (pageHeight) * (1f - scaleFactor) / 2f

                view.translationX = if (position < 0) {
                    pageWidth * (1f - scaleFactor) / 2f - offsetPx / 2f
                } else {
                    pageWidth * (1f - scaleFactor) / 2f + offsetPx / 2f
                }

                view.scaleX = scaleFactor
                view.scaleY = scaleFactor

                // Also fade the page relative to its size.
                view.alpha = (scaleFactor - scaleFactorMin) / (scaleFactorMax - scaleFactorMin) * 0.5f + 0.5f
            }
            else -> { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.alpha = 0f
            }
        }
    }
}
