package app.fenlalor

import android.annotation.SuppressLint
import android.os.Build
import androidx.viewpager2.widget.ViewPager2

/**
 * Provides a page transformer/animator for scroll events.  This
 * supports older APIs that are unable to use the more modern
 * [PageTransformer][androidx.viewpager2.widget.ViewPager2.PageTransformer] that is available in recent versions.
 *
 * Pre-Lollipop gets a [CarouselPageTransformer], while later versions get a [DepthPageTransformer].
 *
 * @param sdkInt the SDK level
 * @return the [androidx.viewpager2.widget.ViewPager2.PageTransformer]
 */
@SuppressLint("NewApi")
fun createPageTransformer(sdkInt: Int): ViewPager2.PageTransformer =
    when {
        // translationZ, used by DepthPageTransformer, needs API 21. This branch keeps older
        // devices off it, which is why NewApi is suppressed.
        sdkInt < Build.VERSION_CODES.LOLLIPOP -> CarouselPageTransformer()
        else -> DepthPageTransformer()
    }
