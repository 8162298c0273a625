/*
 * Supplies the deals screens' colours and dimensions through static composition locals and exposes
 * them through the DealsTheme object, together with derived typography and fixed shapes. Colours
 * and dims come from the nearest DealsTheme provider. Typography and shapes do not go through a
 * local, so that provider cannot replace them.
 */
package deals.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import theme.SwiftlyTheme

/**
 * Used when no DealsTheme provider is above the caller: light colours regardless of the system
 * setting.
 */
val LocalDealsColors = staticCompositionLocalOf<SwiftlyDealsColors> { SwiftlyDealsColors.getLightColors() }
val LocalDealsDims = staticCompositionLocalOf<SwiftlyDealsDims> { SwiftlyDealsDims }

/** Provides the deals colours (following the system theme) and dims to [content]. */
@Composable
fun DealsTheme(
    colors: SwiftlyDealsColors = SwiftlyDealsColors(),
    dims: SwiftlyDealsDims = SwiftlyDealsDims,
    content: @Composable () -> Unit,
) {
    // Static locals skip read tracking, so providing a different value recomposes the whole
    // content rather than just the readers.
    CompositionLocalProvider(LocalDealsColors provides colors, LocalDealsDims provides dims, content = content)
}

/** The deals theme's values at the call site. */
object DealsTheme {
    val colors: SwiftlyDealsColors
        @Composable @ReadOnlyComposable get() = LocalDealsColors.current
    val dims: SwiftlyDealsDims
        @Composable @ReadOnlyComposable get() = LocalDealsDims.current
    /** The deals text styles, drawn from the app theme's typography. */
    val typography: DealsTypography
        /**
         * A new style set is built from SwiftlyTheme.typography on every read, mapping each deals
         * role to one of the app's styles.
         */
        @Composable @ReadOnlyComposable get() = SwiftlyTheme.typography.let {
            SwiftlyDealsTypographyData(
                warningTitle = it.bodyBold, warningMessage = it.body, productName = it.bodyBold, priceOffer = it.title,
                dateRange = it.footnote, categoryTitle = it.label, categoryTitleSelected = it.labelBold,
                detailsWarningTitle = it.bodyBold, detailsWarningMessage = it.body, detailsProductName = it.title,
                detailsPriceOffer = it.titleLarge, detailsShortDescription = it.body, detailsTrigger = it.bodyBold,
                detailsFooterTitle = it.footnote, detailsFooterContent = it.footnote, notFoundTitle = it.body,
                verificationSuccessTextStyle = it.body,
            )
        }
    val shapes: DealsShapes get() = DealsShapes
}

/** Shapes of the deals screens: the deal images and the category chips. */
object DealsShapes {
    val image: Shape = RoundedCornerShape(8.dp)
    /**
     * An int argument is a percentage of the shorter side, so 50 rounds the chip's ends fully into
     * a pill shape.
     */
    val categoryChip: Shape = RoundedCornerShape(50)
}
