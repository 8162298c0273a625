package ui.theme

import h1.e0_2
import h1.g0_2

/**
 * Exposes only nine of the twenty-five colors the factories accept. The rest reach
 * SwiftlyColorsData but cannot be read through this interface.
 */
interface SwiftlyColors {
    val fillCTAPrimary: e0_2
    val fillCTAInactive: e0_2
    val textCTAPrimary: e0_2
    val textCTAInactive: e0_2
    val fillSurfaceBrand: e0_2
    val fillSurfaceLow: e0_2
    val fillSurfaceHigh: e0_2
    val decorationStroke: e0_2
    val textPrimary: e0_2

    /**
     * Both factories forward every argument by name to SwiftlyColorsData, so a new parameter needs
     * a matching one there and in the other factory. The 0xFF… literals exceed Int.MAX_VALUE, so
     * Kotlin types them as Long. These defaults are identical in both factories: fillCTAConfirm,
     * fillCTAInactive, fillCTALoading, textCTAConfirm, textCTAInactive, textCTAPrimary,
     * textCTALoading and decorationStroke. All other defaults differ, so changing a value in one
     * factory leaves the other untouched.
     */
    companion object {

        /**
         * Creates colors from the given values; omitted values take this palette's defaults.
         */
        fun createLightColors(
            fillCTAConfirm: e0_2 = g0_2.c(0xFF04803C),
            fillCTAFailed: e0_2 = e0_2.b.a(),
            fillCTAInactive: e0_2 = g0_2.c(0xFFDCDCDC),
            fillCTALoading: e0_2 = g0_2.c(0xFFCE3E00),
            fillCTAPrimary: e0_2 = g0_2.c(0xFF04803C),
            fillCTASecondary: e0_2 = g0_2.c(0xFF191414),
            fillSurfaceBrand: e0_2 = g0_2.c(0xFF191414),
            fillSurfaceHigh: e0_2 = g0_2.c(0xFF383434),
            fillSurfaceLow: e0_2 = g0_2.c(0xFF1A2222),
            fillSurfaceMid: e0_2 = g0_2.c(0xFF292626),
            fillSurfaceTabLayout: e0_2 = g0_2.c(0xFF191414),
            textAccent: e0_2 = g0_2.c(0xFFFFB5AE),
            textCTAConfirm: e0_2 = e0_2.b.j(),
            textCTAFailed: e0_2 = g0_2.c(0xFFFF9D94),
            textCTAInactive: e0_2 = g0_2.c(0xFF4F4F4F),
            textCTAPrimary: e0_2 = e0_2.b.j(),
            textCTALoading: e0_2 = e0_2.b.j(),
            textCTASecondary: e0_2 = g0_2.c(0xFF8DD891),
            textCTASecondaryInactive: e0_2 = g0_2.c(0xFFA1A1A1),
            textLink: e0_2 = g0_2.c(0xFF8DD891),
            textPrimary: e0_2 = e0_2.b.j(),
            textSecondary: e0_2 = g0_2.c(0xFF8DD891),
            decorationAccent: e0_2 = g0_2.c(0xFFFFE5BE),
            decorationAccentSecondary: e0_2 = g0_2.c(0xFF8DD891),
            decorationStroke: e0_2 = g0_2.c(0xFFD2D2D2),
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
            fillCTAConfirm: e0_2 = g0_2.c(0xFF04803C),
            fillCTAFailed: e0_2 = e0_2.b.j(),
            fillCTAInactive: e0_2 = g0_2.c(0xFFDCDCDC),
            fillCTALoading: e0_2 = g0_2.c(0xFFCE3E00),
            fillCTAPrimary: e0_2 = g0_2.c(0xFF4B00EA),
            fillCTASecondary: e0_2 = e0_2.b.j(),
            fillSurfaceBrand: e0_2 = e0_2.b.j(),
            fillSurfaceHigh: e0_2 = e0_2.b.j(),
            fillSurfaceLow: e0_2 = g0_2.c(0xFFEFEFEF),
            fillSurfaceMid: e0_2 = e0_2.b.j(),
            fillSurfaceTabLayout: e0_2 = e0_2.b.j(),
            textAccent: e0_2 = g0_2.c(0xFFDB4200),
            textCTAConfirm: e0_2 = e0_2.b.j(),
            textCTAFailed: e0_2 = g0_2.c(0xFFCE3E00),
            textCTAInactive: e0_2 = g0_2.c(0xFF4F4F4F),
            textCTAPrimary: e0_2 = e0_2.b.j(),
            textCTALoading: e0_2 = e0_2.b.j(),
            textCTASecondary: e0_2 = g0_2.c(0xFF04803C),
            textCTASecondaryInactive: e0_2 = g0_2.c(0xFF787878),
            textLink: e0_2 = g0_2.c(0xFF04803C),
            textPrimary: e0_2 = g0_2.c(0xFF232323),
            textSecondary: e0_2 = g0_2.c(0xFF585858),
            decorationAccent: e0_2 = g0_2.c(0xFF04803C),
            decorationAccentSecondary: e0_2 = g0_2.c(0xFF578D75),
            decorationStroke: e0_2 = g0_2.c(0xFFD2D2D2),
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
