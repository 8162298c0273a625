/*
 * Builds AdDims values along three paths that all end in AdDimsData via createAdDims.
 * createDefaultAdDims works outside composition: it fills omitted sizes with fixed values (0 dp
 * pager padding, 16 dp list spacing and corner radius) and with FrameworkDims spacing. adDims is
 * composable, so it must run inside composition. It fills omitted sizes from the AdDims currently
 * provided through AdsTheme and from FrameworkTheme spacing. For example,
 * adDims(roundedImageAdCornerRadius = 8.dp) keeps the other three sizes from the enclosing theme.
 */
package ads.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.composables.FrameworkDims
import app.composables.FrameworkTheme

/**
 * Default `layoutAdItemSpacing` comes from [FrameworkDims] here and from [FrameworkTheme.dims] in [adDims].
 */
fun createDefaultAdDims(
    horizontalPagerIndicatorPadding: Dp = 0.dp,
    layoutAdItemSpacing: Dp = FrameworkDims.itemSpacing(),
    listCollectionAdHorizontalSpacing: Dp = 16.dp,
    roundedImageAdCornerRadius: Dp = 16.dp,
): AdDims = createAdDims(
    horizontalPagerIndicatorPadding = horizontalPagerIndicatorPadding,
    layoutAdItemSpacing = layoutAdItemSpacing,
    listCollectionAdHorizontalSpacing = listCollectionAdHorizontalSpacing,
    roundedImageAdCornerRadius = roundedImageAdCornerRadius,
)

/**
 * Every size is required and nothing is defaulted, so this is where the two defaulting builders
 * converge.
 */
fun createAdDims(
    horizontalPagerIndicatorPadding: Dp,
    layoutAdItemSpacing: Dp,
    listCollectionAdHorizontalSpacing: Dp,
    roundedImageAdCornerRadius: Dp,
): AdDims = AdDimsData(
    horizontalPagerIndicatorPadding = horizontalPagerIndicatorPadding,
    layoutAdItemSpacing = layoutAdItemSpacing,
    listCollectionAdHorizontalSpacing = listCollectionAdHorizontalSpacing,
    roundedImageAdCornerRadius = roundedImageAdCornerRadius,
)

/**
 * Ad dims with defaults taken from the current [AdsTheme] and framework theme.
 */
@Composable
fun adDims(
    horizontalPagerIndicatorPadding: Dp = AdsTheme.dims.horizontalPagerIndicatorPadding,
    listCollectionAdHorizontalSpacing: Dp = AdsTheme.dims.listCollectionAdHorizontalSpacing,
    layoutAdItemSpacing: Dp = FrameworkTheme.dims.itemSpacing(),
    roundedImageAdCornerRadius: Dp = AdsTheme.dims.roundedImageAdCornerRadius,
): AdDims =
    createAdDims(
        horizontalPagerIndicatorPadding = horizontalPagerIndicatorPadding,
        layoutAdItemSpacing = layoutAdItemSpacing,
        listCollectionAdHorizontalSpacing = listCollectionAdHorizontalSpacing,
        roundedImageAdCornerRadius = roundedImageAdCornerRadius,
    )
