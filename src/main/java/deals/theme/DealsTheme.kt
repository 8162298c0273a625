package deals.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

val LocalDealsColors = staticCompositionLocalOf<SwiftlyDealsColors> { SwiftlyDealsColors.getLightColors() }
val LocalDealsDims = staticCompositionLocalOf<SwiftlyDealsDims> { SwiftlyDealsDims }

/** Provides the deals colours (following the system theme) and dims to [content]. */
@Composable
fun DealsTheme(
    colors: SwiftlyDealsColors = SwiftlyDealsColors(),
    dims: SwiftlyDealsDims = SwiftlyDealsDims,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(LocalDealsColors provides colors, LocalDealsDims provides dims, content = content)
}

/** The deals theme's values at the call site. */
object DealsTheme {
    val colors: SwiftlyDealsColors
        @Composable @ReadOnlyComposable get() = LocalDealsColors.current
    val dims: SwiftlyDealsDims
        @Composable @ReadOnlyComposable get() = LocalDealsDims.current
}
