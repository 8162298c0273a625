/*
 * Supplies cashback colors, typography, dimensions and an optional Int to a composable subtree
 * through four static composition locals. Each local has a default factory object, so reads
 * outside CashbackTheme get CashbackColors.defaults, Typography.Default,
 * CashbackDimensions.DEFAULT or null. CashbackTheme runs its composable factories during
 * composition and provides the results, with typography evaluated in a nested provider.
 */
package cashback.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The factory runs only when no ancestor provides a value; because the local is static, providing
 * a new value recomposes the whole provided content, not just its readers.
 */
private val LocalColors: ProvidableCompositionLocal<CashbackColors> = staticCompositionLocalOf(ColorsDefaultProvider)

private val LocalTypography: ProvidableCompositionLocal<Typography> = staticCompositionLocalOf(TypographyDefaultProvider)

private val LocalDimensions: ProvidableCompositionLocal<CashbackDimensions> =
    staticCompositionLocalOf(
        DimensionsDefaultProvider,
    )

/**
 * The type Int? is inferred from NullIntProvider's invoke.
 */
private val LocalOptionalInt = staticCompositionLocalOf(NullIntProvider)

/**
 * Public getter over the private local, so callers can read current or provide their own colors.
 */
public val localColors: ProvidableCompositionLocal<CashbackColors> get() = LocalColors

public val localTypography: ProvidableCompositionLocal<Typography> get() = LocalTypography

public val localDimensions: ProvidableCompositionLocal<CashbackDimensions> get() = LocalDimensions

public val localOptionalInt: ProvidableCompositionLocal<Int?> get() = LocalOptionalInt

/**
 * colors, typography and dimensions are composable lambdas so they run inside composition;
 * optionalInt defaults to null, which matches what the local yields when nothing is provided.
 */
@Composable
public fun CashbackTheme(
    colors: @Composable () -> CashbackColors = ColorsContent,
    typography: @Composable () -> Typography = TypographyContent,
    dimensions: @Composable () -> CashbackDimensions = DimensionsContent,
    optionalInt: Int? = null,
    content: @Composable () -> Unit,
) {
    // These arguments are evaluated before the values are provided, so colors() and dimensions()
    // see the ancestor's locals, and a typography() that reads localColors sees the colors
    // provided here.
    CompositionLocalProvider(
        LocalColors provides colors(),
        LocalDimensions provides dimensions(),
        LocalOptionalInt provides optionalInt
    ) {
        // Typography is resolved inside the outer providers.
        CompositionLocalProvider(
            LocalTypography provides typography(),
            content = content,
        )
    }
}
