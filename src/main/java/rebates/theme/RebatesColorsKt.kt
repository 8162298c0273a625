/*
 * Builds a RebatesColorsData in which every colour has a default, so callers override only the
 * ones they need. Most defaults are read from AppTheme.colors each time the function runs, so a
 * changed theme gives a different palette on the next call. Three defaults come from
 * RebatesColors.DefaultColors.defaults instead: the expiring-soon label and the two retry button
 * colours.
 */
package rebates.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.AppTheme

/**
 * Several slots share one theme colour by default. Surface fills the featured and new labels and
 * the border, and divider feeds dividerFill, evbetixDividerColor and linkEmailStrokeColor. Accent
 * feeds clipCtaFill, clipCtaBorderColor and linkEmailContentColor. Overriding one slot leaves the
 * others on the theme value. Arguments are passed by name, so reordering the constructor cannot
 * swap two colours.
 */
@Composable
@Suppress("LongParameterList", "LongMethod")
public fun composeRebatesColors(
    labelExpiringSoonBackground: Color = RebatesColors.DefaultColors.defaults.labelExpiringSoonBackground,
    labelFeaturedBackground: Color = AppTheme.colors.surface,
    labelNewBackground: Color = AppTheme.colors.surface,
    border: Color = AppTheme.colors.surface,
    clipCtaFill: Color = AppTheme.colors.accent,
    dividerFill: Color = AppTheme.colors.divider,
    cardBackground: Color = AppTheme.colors.card,
    evbetixDividerColor: Color = AppTheme.colors.divider,
    clipCtaBorderColor: Color = AppTheme.colors.accent,
    clipCtaClippedBorderColor: Color = AppTheme.colors.muted,
    clipCtaRetryBorderColor: Color = AppTheme.colors.alert,
    detailsBackground: Color = AppTheme.colors.details,
    detailsCardBackground: Color = AppTheme.colors.details,
    detailsAlertContentColor: Color = AppTheme.colors.alert,
    clipCtaText: Color = AppTheme.colors.text,
    clipCtaRetryButtonBackgroundColor: Color =
        RebatesColors.DefaultColors.defaults.clipCtaRetryButtonBackgroundColor,
    clipCtaRetryButtonContentColor: Color =
        RebatesColors.DefaultColors.defaults.clipCtaRetryButtonContentColor,
    linkEmailStrokeColor: Color = AppTheme.colors.divider,
    linkEmailContentColor: Color = AppTheme.colors.accent,
    clippedCtaFill: Color = AppTheme.colors.muted,
    clippedCtaText: Color = AppTheme.colors.text
): RebatesColors = RebatesColorsData(
    labelExpiringSoonBackground = labelExpiringSoonBackground,
    labelFeaturedBackground = labelFeaturedBackground,
    labelNewBackground = labelNewBackground,
    border = border,
    clipCtaFill = clipCtaFill,
    dividerFill = dividerFill,
    cardBackground = cardBackground,
    evbetixDividerColor = evbetixDividerColor,
    clipCtaBorderColor = clipCtaBorderColor,
    clipCtaClippedBorderColor = clipCtaClippedBorderColor,
    clipCtaRetryBorderColor = clipCtaRetryBorderColor,
    detailsBackground = detailsBackground,
    detailsCardBackground = detailsCardBackground,
    detailsAlertContentColor = detailsAlertContentColor,
    clipCtaText = clipCtaText,
    clipCtaRetryButtonBackgroundColor = clipCtaRetryButtonBackgroundColor,
    clipCtaRetryButtonContentColor = clipCtaRetryButtonContentColor,
    linkEmailStrokeColor = linkEmailStrokeColor,
    linkEmailContentColor = linkEmailContentColor,
    clippedCtaFill = clippedCtaFill,
    clippedCtaText = clippedCtaText
)
