package ui.theme

/** The app theme as the products theme reads it: SwiftlyTheme in composition, SwiftlyTypography's defaults outside it. */
typealias AppTheme = SwiftlyTheme

object AppTypography {
    val Default: SwiftlyTypography get() = SwiftlyTypography
}
