/*
 * Declares the static Swiftly composition locals, each with a fallback default, such as the light
 * palette and the SwiftlyDims companion. defaultTypography builds a new SwiftlyTypographyData on
 * each call.
 */
package theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalSwiftlyColors: ProvidableCompositionLocal<SwiftlyColors> = staticCompositionLocalOf { SwiftlyColors.defaults }
val LocalSwiftlyDims: ProvidableCompositionLocal<SwiftlyDims> = staticCompositionLocalOf { SwiftlyDims }
val LocalSwiftlyShapes: ProvidableCompositionLocal<SwiftlyShapes> = staticCompositionLocalOf { SwiftlyShapes }
val LocalSwiftlyTypography: ProvidableCompositionLocal<SwiftlyTypography> = staticCompositionLocalOf { SwiftlyTypography }

fun defaultTypography(): SwiftlyTypography = SwiftlyTypographyData()
