/*
 * Renders the app theme in a Robolectric activity under a light and a night configuration and
 * checks which palette reaches composed content. themed() runs applyTsmcTheme inside a ComposeView
 * and captures the palette from LocalThemeColors and the active carousel indicator color from
 * AdsTheme. Each test then compares them with the matching theme's tint.
 */
package app.theme2

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import ads.theme.AdsTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sysnify.com.luckyrelationshop.R
import theme.LocalThemeColors
import theme.ThemeColors

/** The app theme hands its screens the palette of the system's light or dark mode. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TsmcThemeTest {

    private fun themed(): Pair<ThemeColors?, Color> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(R.style.AppTheme) }.setup().get()
        var palette: ThemeColors? = null
        var indicator = Color.Unspecified
        activity.setContentView(ComposeView(activity).apply {
            setContent {
                applyTsmcTheme {
                    palette = LocalThemeColors.current
                    indicator = AdsTheme.colors.carouselIndicatorActiveColor
                }
            }
        })
        // Runs the queued composition so the lambdas above have set palette and indicator. Without
        // it, palette is still null and the !! in each test throws.
        shadowOf(Looper.getMainLooper()).idle()
        return palette to indicator
    }

    @Test
    fun lightModeGetsTheLightPalette() {
        val (palette, indicator) = themed()
        assertTrue(palette!!.isLight)
        assertEquals(lightTheme.tint, indicator)
    }

    @Test
    @Config(qualifiers = "night")
    fun nightModeGetsTheDarkPalette() {
        // The night qualifier on this test makes the configuration dark, so applyTsmcTheme has to
        // pick darkTheme here.
        val (palette, indicator) = themed()
        assertFalse(palette!!.isLight)
        assertEquals(darkTheme.tint, indicator)
    }
}
