package theme

import h1.e0_2

/**
 * The two properties without override, textCTASecondaryInactive and decorationAccentSecondary, are
 * outside AppColors and need this concrete type to read. Two instances holding the same colors
 * compare equal.
 */
internal data class AppColorsData(
        override val fillCTAConfirm: e0_2,
        override val fillCTAFailed: e0_2,
        override val fillCTAInactive: e0_2,
        override val fillCTALoading: e0_2,
        override val fillCTAPrimary: e0_2,
        override val fillCTASecondary: e0_2,
        override val fillSurfaceBrand: e0_2,
        override val fillSurfaceHigh: e0_2,
        override val fillSurfaceLow: e0_2,
        override val fillSurfaceMid: e0_2,
        override val fillSurfaceTabLayout: e0_2,
        override val textAccent: e0_2,
        override val textCTAConfirm: e0_2,
        override val textCTAFailed: e0_2,
        override val textCTAInactive: e0_2,
        override val textCTAPrimary: e0_2,
        override val textCTALoading: e0_2,
        override val textCTASecondary: e0_2,
        val textCTASecondaryInactive: e0_2,
        override val textLink: e0_2,
        override val textPrimary: e0_2,
        override val textSecondary: e0_2,
        override val decorationAccent: e0_2,
        val decorationAccentSecondary: e0_2,
        override val decorationStroke: e0_2,
) : AppColors
