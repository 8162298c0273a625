/*
 * Holds one full set of color tokens as an immutable data class that implements SwiftlyColors.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Only the properties marked override can be read through SwiftlyColors. The others can be read
 * only where this internal concrete type is known, inside this module. copy() gives a variant with
 * chosen tokens changed.
 */
internal data class SwiftlyColorsData(
    val fillCTAConfirm: Color,
    val fillCTAFailed: Color,
    override val fillCTAInactive: Color,
    val fillCTALoading: Color,
    override val fillCTAPrimary: Color,
    val fillCTASecondary: Color,
    override val fillSurfaceBrand: Color,
    override val fillSurfaceHigh: Color,
    override val fillSurfaceLow: Color,
    val fillSurfaceMid: Color,
    val fillSurfaceTabLayout: Color,
    val textAccent: Color,
    val textCTAConfirm: Color,
    val textCTAFailed: Color,
    override val textCTAInactive: Color,
    override val textCTAPrimary: Color,
    val textCTALoading: Color,
    val textCTASecondary: Color,
    val textCTASecondaryInactive: Color,
    val textLink: Color,
    override val textPrimary: Color,
    val textSecondary: Color,
    val decorationAccent: Color,
    val decorationAccentSecondary: Color,
    override val decorationStroke: Color,
) : SwiftlyColors
