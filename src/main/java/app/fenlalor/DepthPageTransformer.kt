package app.fenlalor

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * A simple [androidx.viewpager2.widget.ViewPager2.PageTransformer]
 * that sets depth on each page.
 */
class DepthPageTransformer : ViewPager2.PageTransformer {

    /**
     * position is the page's offset from the current page, in page widths: 0 is centred, -1 is one
     * page left and 1 is one page right.
     */
    override fun transformPage(view: View, position: Float) {
        view.apply {
            val pageWidth = width
            when {
                // This page is way off-screen to the left and is left untouched
                position < -1 -> {
                }

                // Values set in the (0,1] branch stay on the view, so they must be reset here or
                // the page would stay faded and shrunk.
                position <= 0 -> { // [-1,0]
                    // Use the default slide transition when moving to the left page
                    alpha = 1f
                    translationX = 0f
                    translationZ = 0f
                    scaleX = 1f
                    scaleY = 1f
                }

                // At position 0.5 the page has alpha 0.5 and translationX -pageWidth/2, which
                // holds it in place, and it is scaled to 0.875.
                position <= 1 -> { // (0,1]
                    // Fade the page out
                    alpha = 1 - position

                    // Counteract the default slide transition
                    translationX = pageWidth * -position
                    // Move it behind the left page
                    translationZ = -1f

                    // Scale the page down (between 0.75 and 1)
                    val scaleFactor = (1 - abs(position)) * 0.25f + 0.75f
                    scaleX = scaleFactor
                    scaleY = scaleFactor
                }

                else -> { // (1,+Infinity]
                    // This page is off-screen to the right
                    alpha = 0f
                }
            }
        }
    }
}
