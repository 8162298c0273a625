/*
 * Holds the framework's default colours, spacing and text styles, and the composition locals that
 * serve them. Each local defaults to an interface's companion object, so a component reading one
 * with no provider above still gets a value. The locals are internal, so only this module can
 * provide or read them.
 */
package app.composables

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.TUTypography

/** The framework's colours; the companion holds the defaults. */
interface SwiftlyFrameworkColors {
    val transparent: Color

    /**
     * The companion is itself a SwiftlyFrameworkColors, and it is what LocalColors hands out by
     * default.
     */
    companion object : SwiftlyFrameworkColors {
        override val transparent: Color = Color.Transparent
    }
}

/** Plain gaps: none, and the default inset. */
object SwiftlyFrameworkSpacing {
    val none: Dp = 0.dp
    val default: Dp = 16.dp
}

/**
 * Private, so within this file createSwiftlyTypography is the only way to build one.
 */
private data class SwiftlyFrameworkTypographyData(
    override val textStyle1: TextStyle,
    override val textStyle2: TextStyle,
    override val textStyle3: TextStyle,
    override val textStyle4: TextStyle,
    override val textStyle5: TextStyle,
    override val textStyle6: TextStyle,
    override val textStyle7: TextStyle,
) : SwiftlyFrameworkTypography

/** The seven framework text styles, from the largest to the smallest. */
fun createSwiftlyTypography(
    textStyle1: TextStyle = TUTypography.display,
    textStyle2: TextStyle = TUTypography.titleLarge,
    textStyle3: TextStyle = TUTypography.title,
    textStyle4: TextStyle = TUTypography.subtitle,
    textStyle5: TextStyle = TUTypography.body,
    textStyle6: TextStyle = TUTypography.caption,
    textStyle7: TextStyle = TUTypography.footnote,
): SwiftlyFrameworkTypography =
    SwiftlyFrameworkTypographyData(textStyle1, textStyle2, textStyle3, textStyle4, textStyle5, textStyle6, textStyle7)

/**
 * Static locals: a change in a provided value recomposes all content under the provider, not only
 * the readers.
 */
internal val LocalColors: ProvidableCompositionLocal<SwiftlyFrameworkColors> = staticCompositionLocalOf { SwiftlyFrameworkColors }
internal val LocalDims: ProvidableCompositionLocal<SwiftlyFrameworkDims> = staticCompositionLocalOf { SwiftlyFrameworkDims }
internal val LocalShapes: ProvidableCompositionLocal<SwiftlyFrameworkShapes> = staticCompositionLocalOf { SwiftlyFrameworkShapes }
internal val LocalTypography: ProvidableCompositionLocal<SwiftlyFrameworkTypography> = staticCompositionLocalOf { SwiftlyFrameworkTypography }
