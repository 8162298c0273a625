package ui.theme

import h1.e0_2

/**
 * Only properties marked override come from SwiftlyColors. The rest exist only on this private
 * class, so code outside this file cannot read them.
 */
private data class SwiftlyColorsData(
    val fillCTAConfirm: e0_2,
    val fillCTAFailed: e0_2,
    override val fillCTAInactive: e0_2,
    val fillCTALoading: e0_2,
    override val fillCTAPrimary: e0_2,
    val fillCTASecondary: e0_2,
    override val fillSurfaceBrand: e0_2,
    override val fillSurfaceHigh: e0_2,
    override val fillSurfaceLow: e0_2,
    val fillSurfaceMid: e0_2,
    val fillSurfaceTabLayout: e0_2,
    val textAccent: e0_2,
    val textCTAConfirm: e0_2,
    val textCTAFailed: e0_2,
    override val textCTAInactive: e0_2,
    override val textCTAPrimary: e0_2,
    val textCTALoading: e0_2,
    val textCTASecondary: e0_2,
    val textCTASecondaryInactive: e0_2,
    val textLink: e0_2,
    override val textPrimary: e0_2,
    val textSecondary: e0_2,
    val decorationAccent: e0_2,
    val decorationAccentSecondary: e0_2,
    override val decorationStroke: e0_2,
) : SwiftlyColors
