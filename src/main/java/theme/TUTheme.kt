package theme

/** The names the framework typography uses for the Swiftly theme and its default typography. */
typealias TUTheme = SwiftlyTheme
typealias TUTypography = SwiftlyTypography
