/*
 * Defines the framework components' theme as four interfaces of colours, spacing, shapes and text
 * styles, three of them backed by private data classes holding defaults. Static composition locals
 * hand out those defaults when no provider is above, and FrameworkTheme reads the current locals
 * at the call site. FrameworkSurface replaces only the colours, typically built by
 * FrameworkColorsDefaults.colors from an app palette. Dims, shapes and typography keep whatever
 * the locals already hold.
 */
package app.composables

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Colours of the framework components (tags, scrims, collection titles). */
@Stable
interface FrameworkColors {
    val primary: Color
    val onPrimary: Color
    val secondary: Color
    val tertiary: Color
    val scrim: Color
    val tagBackground: Color
    val transparent: Color
}

/** Spacing of the framework components. */
@Stable
interface FrameworkDims {
    val gutter: Dp
    val contentPadding: Dp
    val sectionPadding: Dp
    val sectionSpacing: Dp

    /** Gap between the items of a row or list: the section spacing. */
    fun itemSpacing(): Dp = sectionSpacing

    /**
     * The companion delegates to a default FrameworkDimsData, so FrameworkDims.gutter reads 44.dp
     * and FrameworkDims.itemSpacing() returns the 8.dp section spacing without any composition.
     */
    companion object : FrameworkDims by FrameworkDimsData()
}

/** Shapes of the framework components. */
@Stable
interface FrameworkShapes {
    val tag: Shape
}

/** Text styles of the framework components; the companion holds the create() defaults. */
@Stable
interface FrameworkTypography {
    val bottomNav: TextStyle
    val horizontalCollectionSubtitle: TextStyle
    val horizontalCollectionTitle: TextStyle
    val outlinedButton: TextStyle
    val tag: TextStyle
    val sectionTitle: TextStyle
    val sectionText: TextStyle
    /**
     * title and body default to the section styles, so an implementation that sets only
     * sectionTitle and sectionText gets a matching title and body.
     */
    val title: TextStyle get() = sectionTitle
    val body: TextStyle get() = sectionText

    /**
     * The companion delegates to create(), so the interface name itself is a FrameworkTypography
     * value, which LocalFrameworkTypography uses as its default.
     */
    companion object : FrameworkTypography by create()
}

/**
 * Every field has a default, so FrameworkColorsData() needs no arguments. Being a data class, two
 * defaults built separately compare equal.
 */
private data class FrameworkColorsData(
    override val primary: Color = Color(0xFF232323),
    override val onPrimary: Color = Color.White,
    override val secondary: Color = Color(0xFF04803C),
    override val tertiary: Color = Color(0xFF585858),
    override val scrim: Color = Color.Black,
    override val tagBackground: Color = Color(0xFF04803C),
    override val transparent: Color = Color.Transparent,
) : FrameworkColors

private data class FrameworkDimsData(
    override val gutter: Dp = 44.dp,
    override val contentPadding: Dp = 16.dp,
    override val sectionPadding: Dp = 16.dp,
    override val sectionSpacing: Dp = 8.dp,
) : FrameworkDims

private data class FrameworkShapesData(override val tag: Shape = RoundedCornerShape(4.dp)) : FrameworkShapes

/**
 * Builds the framework colours from a full palette; the framework components read the primary,
 * button text, secondary and secondary text colours, a grey scrim and the success colour for tags.
 */
object FrameworkColorsDefaults {
    /**
     * Fields this call does not name keep their data-class defaults, so transparent stays
     * Color.Transparent whatever palette comes in.
     */
    fun colors(
        gray200: Color,
        gray300: Color,
        gray400: Color,
        gray500: Color,
        gray700: Color,
        gray900: Color,
        white2: Color,
        white: Color,
        tint: Color,
        primary: Color,
        success: Color,
        highlight4: Color,
        highlight3: Color,
        cardBuyNowBorder: Color,
        disabledBackground: Color,
        disabledBackground2: Color,
        red: Color,
        supportingText: Color,
        tintHover: Color,
        secondary: Color,
        backgroundColor: Color,
        backgroundColor2: Color,
        price: Color,
        icon: Color,
        textColor: Color,
        textColor2: Color,
        textColorDisabled: Color,
        buttonTextColor: Color,
        buttonTransparentTextColor: Color,
        brandTextColor: Color,
        brandTextColor2: Color,
        brandColor: Color,
        outlineColor: Color,
        strokeVariant: Color,
    ): FrameworkColors = FrameworkColorsData(
        primary = primary,
        onPrimary = buttonTextColor,
        secondary = secondary,
        tertiary = textColor2,
        scrim = gray900,
        tagBackground = success,
    )
}

/**
 * These are static locals: a new provided value recomposes the whole subtree under the provider
 * rather than only its readers. Each lambda supplies the value used wherever no provider is above.
 */
val LocalFrameworkColors: ProvidableCompositionLocal<FrameworkColors> = staticCompositionLocalOf { FrameworkColorsData() }
val LocalFrameworkDims: ProvidableCompositionLocal<FrameworkDims> = staticCompositionLocalOf { FrameworkDimsData() }
val LocalFrameworkShapes: ProvidableCompositionLocal<FrameworkShapes> = staticCompositionLocalOf { FrameworkShapesData() }
/**
 * The default is the FrameworkTypography companion object rather than a new data-class instance.
 */
val LocalFrameworkTypography: ProvidableCompositionLocal<FrameworkTypography> = staticCompositionLocalOf { FrameworkTypography }

/** Provides [frameworkColors] to the framework components in [content]. */
@Composable
fun FrameworkSurface(frameworkColors: FrameworkColors, content: @Composable () -> Unit) {
    // Only colours are provided here. Passing a different palette recomposes everything inside
    // content, because the local is static.
    CompositionLocalProvider(LocalFrameworkColors provides frameworkColors, content = content)
}

/** The framework theme's values at the call site. */
object FrameworkTheme {
    val colors: FrameworkColors
        @Composable @ReadOnlyComposable get() = LocalFrameworkColors.current
    val dims: FrameworkDims
        @Composable @ReadOnlyComposable get() = LocalFrameworkDims.current
    val shapes: FrameworkShapes
        @Composable @ReadOnlyComposable get() = LocalFrameworkShapes.current
    val typography: FrameworkTypography
        @Composable @ReadOnlyComposable get() = LocalFrameworkTypography.current
}
