package ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** Colours of the list components: the onboarding graphic's icon and the circle behind it. */
data class ListComponentColors(
    val onboardingGraphicIconBackground: Color = Color(0xFFE6F2EC),
    val onboardingGraphicIcon: Color = Color(0xFF04803C),
)

val LocalListComponentColors: ProvidableCompositionLocal<ListComponentColors> = staticCompositionLocalOf { ListComponentColors() }
