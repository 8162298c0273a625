package rebates.theme

import androidx.compose.runtime.Composable
import theme.AppTheme

/**
 * Default expressions are evaluated on every call, so AppTheme values are read when the call is
 * made rather than fixed once. Three colours come from RebatesColors.DefaultColors.defaults
 * instead and do not follow AppTheme. Surface feeds labelFeaturedBackground, labelNewBackground
 * and border, so changing that theme colour moves all three.
 */
@Composable
@Suppress("LongParameterList", "LongMethod")
public fun composeRebatesColors(
    labelExpiringSoonBackground: Long = RebatesColors.DefaultColors.defaults.labelExpiringSoonBackground,
    labelFeaturedBackground: Long = AppTheme.colors.surface,
    labelNewBackground: Long = AppTheme.colors.surface,
    border: Long = AppTheme.colors.surface,
    clipCtaFill: Long = AppTheme.colors.accent,
    dividerFill: Long = AppTheme.colors.divider,
    cardBackground: Long = AppTheme.colors.card,
    evbetixDividerColor: Long = AppTheme.colors.divider,
    clipCtaBorderColor: Long = AppTheme.colors.accent,
    clipCtaClippedBorderColor: Long = AppTheme.colors.muted,
    clipCtaRetryBorderColor: Long = AppTheme.colors.alert,
    detailsBackground: Long = AppTheme.colors.details,
    detailsCardBackground: Long = AppTheme.colors.details,
    detailsAlertContentColor: Long = AppTheme.colors.alert,
    clipCtaText: Long = AppTheme.colors.text,
    clipCtaRetryButtonBackgroundColor: Long =
        RebatesColors.DefaultColors.defaults.clipCtaRetryButtonBackgroundColor,
    clipCtaRetryButtonContentColor: Long =
        RebatesColors.DefaultColors.defaults.clipCtaRetryButtonContentColor,
    linkEmailStrokeColor: Long = AppTheme.colors.divider,
    linkEmailContentColor: Long = AppTheme.colors.accent,
    clippedCtaFill: Long = AppTheme.colors.muted,
    clippedCtaText: Long = AppTheme.colors.text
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
