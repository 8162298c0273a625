/*
 * Declares the nine colors that theme consumers read, plus two factories that build a fuller
 * palette of twenty-five named colors. Each factory takes every color as a defaulted parameter and
 * forwards all of them by name to SwiftlyColorsData. It returns the result typed as SwiftlyColors,
 * so callers see only the nine interface colors. Both factories share the same parameter list and
 * forwarding body and differ only in their defaults. Any color can be overridden per call while
 * the rest keep the factory's default, and every call constructs a new object.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Exposes nine read-only colors. Sixteen of the factory parameters, such as fillCTAConfirm and
 * textLink, have no property here. Of the nine, fillCTAInactive, textCTAInactive, textCTAPrimary
 * and decorationStroke have the same default in both factories, and the other five differ.
 */
interface SwiftlyColors {
    val fillCTAPrimary: Color
    /**
     * Both factories give this the same default, as they do textCTAInactive, so the inactive pair
     * matches across palettes unless a caller passes its own.
     */
    val fillCTAInactive: Color
    /**
     * Both factories default this, textCTALoading and textCTAConfirm to White. They remain
     * separate parameters, so overriding one leaves the others at White.
     */
    val textCTAPrimary: Color
    val textCTAInactive: Color
    /**
     * In each factory, fillSurfaceBrand, fillCTASecondary and fillSurfaceTabLayout share one
     * default. Because they are separate parameters, overriding fillSurfaceBrand leaves the other
     * two unchanged.
     */
    val fillSurfaceBrand: Color
    /**
     * The factories also take fillSurfaceMid, which has no property here, so code typed as
     * SwiftlyColors reads only the low and high surfaces.
     */
    val fillSurfaceLow: Color
    val fillSurfaceHigh: Color
    /**
     * The default is the same in both factories, so switching between createLightColors and
     * createDarkColors leaves it unchanged unless a value is passed.
     */
    val decorationStroke: Color
    /**
     * The two factories default this differently, unlike textCTAPrimary, which both set to White.
     */
    val textPrimary: Color

    /**
     * Placing the factories on the companion lets callers write
     * SwiftlyColors.createDarkColors(...) without an instance. With named arguments,
     * createDarkColors(textLink = Color.Red) replaces one color and keeps the other twenty-four
     * defaults.
     */
    companion object {

        /**
         * Creates colors from the given values; omitted values take this palette's defaults.
         */
        fun createLightColors(
            fillCTAConfirm: Color = Color(0xFF04803C),
            fillCTAFailed: Color = Color.Black,
            fillCTAInactive: Color = Color(0xFFDCDCDC),
            fillCTALoading: Color = Color(0xFFCE3E00),
            fillCTAPrimary: Color = Color(0xFF04803C),
            fillCTASecondary: Color = Color(0xFF191414),
            fillSurfaceBrand: Color = Color(0xFF191414),
            fillSurfaceHigh: Color = Color(0xFF383434),
            fillSurfaceLow: Color = Color(0xFF1A2222),
            fillSurfaceMid: Color = Color(0xFF292626),
            fillSurfaceTabLayout: Color = Color(0xFF191414),
            textAccent: Color = Color(0xFFFFB5AE),
            textCTAConfirm: Color = Color.White,
            textCTAFailed: Color = Color(0xFFFF9D94),
            textCTAInactive: Color = Color(0xFF4F4F4F),
            textCTAPrimary: Color = Color.White,
            textCTALoading: Color = Color.White,
            textCTASecondary: Color = Color(0xFF8DD891),
            textCTASecondaryInactive: Color = Color(0xFFA1A1A1),
            textLink: Color = Color(0xFF8DD891),
            textPrimary: Color = Color.White,
            textSecondary: Color = Color(0xFF8DD891),
            decorationAccent: Color = Color(0xFFFFE5BE),
            decorationAccentSecondary: Color = Color(0xFF8DD891),
            decorationStroke: Color = Color(0xFFD2D2D2),
        ): SwiftlyColors =
            SwiftlyColorsData(
                fillCTAConfirm = fillCTAConfirm,
                fillCTAFailed = fillCTAFailed,
                fillCTAInactive = fillCTAInactive,
                fillCTALoading = fillCTALoading,
                fillCTAPrimary = fillCTAPrimary,
                fillCTASecondary = fillCTASecondary,
                fillSurfaceBrand = fillSurfaceBrand,
                fillSurfaceHigh = fillSurfaceHigh,
                fillSurfaceLow = fillSurfaceLow,
                fillSurfaceMid = fillSurfaceMid,
                fillSurfaceTabLayout = fillSurfaceTabLayout,
                textAccent = textAccent,
                textCTAConfirm = textCTAConfirm,
                textCTAFailed = textCTAFailed,
                textCTAInactive = textCTAInactive,
                textCTAPrimary = textCTAPrimary,
                textCTALoading = textCTALoading,
                textCTASecondary = textCTASecondary,
                textCTASecondaryInactive = textCTASecondaryInactive,
                textLink = textLink,
                textPrimary = textPrimary,
                textSecondary = textSecondary,
                decorationAccent = decorationAccent,
                decorationAccentSecondary = decorationAccentSecondary,
                decorationStroke = decorationStroke,
            )

        /**
         * Creates colors from the given values; omitted values take this palette's defaults.
         */
        fun createDarkColors(
            fillCTAConfirm: Color = Color(0xFF04803C),
            fillCTAFailed: Color = Color.White,
            fillCTAInactive: Color = Color(0xFFDCDCDC),
            fillCTALoading: Color = Color(0xFFCE3E00),
            fillCTAPrimary: Color = Color(0xFF4B00EA),
            fillCTASecondary: Color = Color.White,
            fillSurfaceBrand: Color = Color.White,
            fillSurfaceHigh: Color = Color.White,
            fillSurfaceLow: Color = Color(0xFFEFEFEF),
            fillSurfaceMid: Color = Color.White,
            fillSurfaceTabLayout: Color = Color.White,
            textAccent: Color = Color(0xFFDB4200),
            textCTAConfirm: Color = Color.White,
            textCTAFailed: Color = Color(0xFFCE3E00),
            textCTAInactive: Color = Color(0xFF4F4F4F),
            textCTAPrimary: Color = Color.White,
            textCTALoading: Color = Color.White,
            textCTASecondary: Color = Color(0xFF04803C),
            textCTASecondaryInactive: Color = Color(0xFF787878),
            textLink: Color = Color(0xFF04803C),
            textPrimary: Color = Color(0xFF232323),
            textSecondary: Color = Color(0xFF585858),
            decorationAccent: Color = Color(0xFF04803C),
            decorationAccentSecondary: Color = Color(0xFF578D75),
            decorationStroke: Color = Color(0xFFD2D2D2),
        ): SwiftlyColors =
            SwiftlyColorsData(
                fillCTAConfirm = fillCTAConfirm,
                fillCTAFailed = fillCTAFailed,
                fillCTAInactive = fillCTAInactive,
                fillCTALoading = fillCTALoading,
                fillCTAPrimary = fillCTAPrimary,
                fillCTASecondary = fillCTASecondary,
                fillSurfaceBrand = fillSurfaceBrand,
                fillSurfaceHigh = fillSurfaceHigh,
                fillSurfaceLow = fillSurfaceLow,
                fillSurfaceMid = fillSurfaceMid,
                fillSurfaceTabLayout = fillSurfaceTabLayout,
                textAccent = textAccent,
                textCTAConfirm = textCTAConfirm,
                textCTAFailed = textCTAFailed,
                textCTAInactive = textCTAInactive,
                textCTAPrimary = textCTAPrimary,
                textCTALoading = textCTALoading,
                textCTASecondary = textCTASecondary,
                textCTASecondaryInactive = textCTASecondaryInactive,
                textLink = textLink,
                textPrimary = textPrimary,
                textSecondary = textSecondary,
                decorationAccent = decorationAccent,
                decorationAccentSecondary = decorationAccentSecondary,
                decorationStroke = decorationStroke,
            )
    }
}
