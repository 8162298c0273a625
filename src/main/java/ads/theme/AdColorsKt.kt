package ads.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.PlatformTheme

/**
 * Ad colors with defaults taken from the platform theme colors.
 */
@Composable
fun adColors(
    carouselIndicatorActiveColor: Color = PlatformTheme.colors.activeIndicator(),
    carouselIndicatorInactiveColor: Color = PlatformTheme.colors.inactiveIndicator(),
): AdColors =
    AdColorsData(
        carouselIndicatorActiveColor = carouselIndicatorActiveColor,
        carouselIndicatorInactiveColor = carouselIndicatorInactiveColor,
    )
