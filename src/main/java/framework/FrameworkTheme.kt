package framework

/** The framework theme under the package the button kit imports it from. */
typealias FrameworkTheme = app.composables.FrameworkTheme
