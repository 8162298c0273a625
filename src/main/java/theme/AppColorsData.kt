/*
 * Holds one complete palette of theme colors as an immutable data class that implements AppColors,
 * so two palettes with equal values compare equal and copy() can derive a variant.
 */
package theme

import androidx.compose.ui.graphics.Color

/**
 * textCTASecondaryInactive and decorationAccentSecondary are not overrides, so they are not part
 * of AppColors and can only be read through this internal concrete type.
 */
internal data class AppColorsData(
        override val fillCTAConfirm: Color,
        override val fillCTAFailed: Color,
        override val fillCTAInactive: Color,
        override val fillCTALoading: Color,
        override val fillCTAPrimary: Color,
        override val fillCTASecondary: Color,
        override val fillSurfaceBrand: Color,
        override val fillSurfaceHigh: Color,
        override val fillSurfaceLow: Color,
        override val fillSurfaceMid: Color,
        override val fillSurfaceTabLayout: Color,
        override val textAccent: Color,
        override val textCTAConfirm: Color,
        override val textCTAFailed: Color,
        override val textCTAInactive: Color,
        override val textCTAPrimary: Color,
        override val textCTALoading: Color,
        override val textCTASecondary: Color,
        val textCTASecondaryInactive: Color,
        override val textLink: Color,
        override val textPrimary: Color,
        override val textSecondary: Color,
        override val decorationAccent: Color,
        val decorationAccentSecondary: Color,
        override val decorationStroke: Color,
) : AppColors
