package theme

/** The app's typography outside composition: SwiftlyTypography's defaults. */
object AppTypography : SwiftlyTypography by SwiftlyTypography
