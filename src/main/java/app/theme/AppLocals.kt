/*
 * Declares static composition locals whose defaults are the theme companions, so reads without a
 * provider resolve to the default colours, typography, dims and shapes.
 */
package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalAppColors: ProvidableCompositionLocal<AppColors> = staticCompositionLocalOf { AppColors }

val LocalAppTypography: ProvidableCompositionLocal<AppTypography> = staticCompositionLocalOf { AppTypography }

val LocalAppDims: ProvidableCompositionLocal<AppDims> = staticCompositionLocalOf { AppDims }

private val LocalAppShapes: ProvidableCompositionLocal<AppShapes> = staticCompositionLocalOf { AppShapes }
