/*
 * Defines the two carousel indicator colors that ads read, plus a companion factory that builds
 * them. of and ofDark both wrap the given pair in AdColorsData. createLight and createDark fill
 * any omitted color from Amenity.light() or Amenity.dark() and pass the pair on to of or ofDark.
 * The companion also keeps lazily built light and dark sets.
 */
package ads.theme

import androidx.compose.ui.graphics.Color
import theme.Amenity

/**
 * Colors of the ad carousel indicators.
 */
interface AdColors {

    val carouselIndicatorActiveColor: Color
    val carouselIndicatorInactiveColor: Color

    companion object Factory {
        /**
         * Built on first read without locking (LazyThreadSafetyMode.NONE), so concurrent first
         * reads may each run createLight.
         */
        private val lightColors by lazy(LazyThreadSafetyMode.NONE) { createLight() }
        private val darkColors by lazy(LazyThreadSafetyMode.NONE) { createDark() }

        fun of(
            carouselIndicatorActiveColor: Color,
            carouselIndicatorInactiveColor: Color,
        ): AdColors = AdColorsData(
            carouselIndicatorActiveColor = carouselIndicatorActiveColor,
            carouselIndicatorInactiveColor = carouselIndicatorInactiveColor,
        )

        /**
         * Each omitted argument is evaluated per call, so a call with no arguments invokes
         * Amenity.light() twice.
         */
        fun createLight(
            carouselIndicatorActiveColor: Color = Amenity.light().activeIndicator(),
            carouselIndicatorInactiveColor: Color = Amenity.light().inactiveIndicator(),
        ): AdColors = of(
            carouselIndicatorActiveColor = carouselIndicatorActiveColor,
            carouselIndicatorInactiveColor = carouselIndicatorInactiveColor,
        )

        fun ofDark(
            carouselIndicatorActiveColor: Color,
            carouselIndicatorInactiveColor: Color,
        ): AdColors = AdColorsData(carouselIndicatorActiveColor, carouselIndicatorInactiveColor)

        fun createDark(
            carouselIndicatorActiveColor: Color = Amenity.dark().activeIndicator(),
            carouselIndicatorInactiveColor: Color = Amenity.dark().inactiveIndicator(),
        ): AdColors = ofDark(
            carouselIndicatorActiveColor = carouselIndicatorActiveColor,
            carouselIndicatorInactiveColor = carouselIndicatorInactiveColor,
        )
    }
}
