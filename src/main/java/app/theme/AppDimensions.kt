package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the overhang card; the companion holds the defaults, sized like AppDims' overhang view. */
interface AppDimensions {
    val overhangCardSize: Dp
    val overhangCardOuterElevation: Dp
    val overhangCardInnerElevation: Dp
    /** How far the card reaches past the circle, in degrees of its arc at each end. */
    val overhangCardOverhang: Dp
    val overhangCardCornerRadius: Dp

    companion object : AppDimensions {
        override val overhangCardSize: Dp = 120.dp
        override val overhangCardOuterElevation: Dp = 0.dp
        override val overhangCardInnerElevation: Dp = 4.dp
        override val overhangCardOverhang: Dp = 10.dp
        override val overhangCardCornerRadius: Dp = 8.dp
    }
}

val LocalAppDimensions: ProvidableCompositionLocal<AppDimensions> = staticCompositionLocalOf { AppDimensions }
