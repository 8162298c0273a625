/*
 * Value holder that the AdColors factories return; data-class equality compares both colors.
 */
package ads.theme

import androidx.compose.ui.graphics.Color

internal data class AdColorsData(
    override val carouselIndicatorActiveColor: Color,
    override val carouselIndicatorInactiveColor: Color
) : AdColors
