/*
 * Builds the cashback feature's sizes and spacings in a composable factory where every parameter
 * has a default, so callers override only the values they need. Defaults come from three sources:
 * literal dp values, copies of entries in CashbackDimensions.DEFAULT, or padding built from
 * AppTheme.dimensions.horizontalPadding, which is read during composition. The result is a
 * CashbackDimensionsData returned as CashbackDimensions. DimensionsContent calls this factory with
 * no arguments to supply the theme's default dimensions.
 */
package cashback.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.AppTheme

/**
 * Each argument is passed to CashbackDimensionsData by name, so the parameter order here need not
 * match the constructor. Two parameters are stored under other names:
 * cashbackBalanceMarketingPaddingValues becomes cashbackBalanceMarketingImagePaddingValues, and
 * cashbackBalanceNotLinkedFooterPaddingValues becomes cashbackBalanceLoadingButtonPaddingValues.
 * cashbackBalanceNotLinkedIconSize and cashbackBalanceExpiringItemDatePaddingValues have no
 * parameter and are always taken from CashbackDimensions.DEFAULT. The two-argument PaddingValues
 * for the expiring-items title container is the horizontal/vertical form, giving horizontalPadding
 * at both sides and 20.dp above and below. Any side a padding does not name is 0.dp; for example,
 * cashbackEmailAlertPaddingValues has 16.dp on top and nothing at the bottom.
 */
@Composable
public fun createDimensions(
    cashbackLoadingButtonProgressIndicatorSize: Dp = CashbackDimensions.DEFAULT.cashbackLoadingButtonProgressIndicatorSize,
    cashbackButtonHeight: Dp = CashbackDimensions.DEFAULT.cashbackButtonHeight,
    cashbackLoadingButtonProgressIndicatorStrokeWidth: Dp = CashbackDimensions.DEFAULT.cashbackLoadingButtonProgressIndicatorStrokeWidth,
    cashbackErrorButtonIconSize: Dp = 20.dp,
    cashbackErrorButtonIconPaddingValues: PaddingValues = PaddingValues(end = 8.dp),
    cashbackErrorButtonBorderStrokeWidth: Dp = 2.dp,
    cashbackEmailDescriptionTextPaddingValues: PaddingValues =
        PaddingValues(
            start = AppTheme.dimensions.horizontalPadding,
            top = 16.dp,
            end = AppTheme.dimensions.horizontalPadding,
        ),
    cashbackEmailAlertPaddingValues: PaddingValues =
        PaddingValues(
            start = AppTheme.dimensions.horizontalPadding,
            top = 16.dp,
            end = AppTheme.dimensions.horizontalPadding,
        ),
    cashbackBalanceBalancePaddingValues: PaddingValues =
        PaddingValues(
            start = AppTheme.dimensions.horizontalPadding,
            end = AppTheme.dimensions.horizontalPadding,
            bottom = 8.dp,
        ),
    cashbackSentScreenPaddingValues: PaddingValues =
        PaddingValues(
            start = AppTheme.dimensions.horizontalPadding,
            top = 16.dp,
            end = AppTheme.dimensions.horizontalPadding,
        ),
    cashbackAlertIconSize: Dp = CashbackDimensions.DEFAULT.cashbackAlertIconSize,
    cashbackAlertIconPaddingValues: PaddingValues = CashbackDimensions.DEFAULT.cashbackAlertIconPaddingValues,
    cashbackBalanceExpiringItemsTitleContainerPaddingValues: PaddingValues = PaddingValues(
        AppTheme.dimensions.horizontalPadding,
        20.dp,
    ),
    cashbackAlertTextPaddingValues: PaddingValues =
        PaddingValues(
            start = AppTheme.dimensions.horizontalPadding,
            top = 16.dp,
            end = AppTheme.dimensions.horizontalPadding,
        ),
    cashbackBalanceNotLinkedIconPaddingValues: PaddingValues =
        PaddingValues(
            start = AppTheme.dimensions.horizontalPadding,
            top = 8.dp,
            end = AppTheme.dimensions.horizontalPadding,
        ),
    cashbackBalanceExpiringItemAmountPaddingValues: PaddingValues =
        PaddingValues(
            start = AppTheme.dimensions.horizontalPadding,
            top = 24.dp,
            end = AppTheme.dimensions.horizontalPadding,
        ),
    cashbackSentIconSize: Dp = 20.dp,
    cashbackSentTextPaddingValues: PaddingValues = PaddingValues(all = 20.dp),
    cashbackBalanceExpiringTextPaddingValues: PaddingValues =
        PaddingValues(
            top = 16.dp,
            end = AppTheme.dimensions.horizontalPadding,
            bottom = 16.dp,
        ),
    cashbackBalanceNotLinkedPaddingValues: PaddingValues =
        PaddingValues(
            start = AppTheme.dimensions.horizontalPadding,
            end = AppTheme.dimensions.horizontalPadding,
            bottom = 32.dp,
        ),
    cashbackBalanceNotLinkedStrokeWidth: Dp = 1.dp,
    cashbackBalanceNotLinkedTextPaddingValues: PaddingValues =
        PaddingValues(
            start = AppTheme.dimensions.horizontalPadding,
            top = 12.dp,
            end = 8.dp,
            bottom = 12.dp,
        ),
    cashbackEmailEmailInputPaddingValues: PaddingValues =
        PaddingValues(
            top = 12.dp,
            end = AppTheme.dimensions.horizontalPadding,
            bottom = 12.dp,
        ),
    cashbackBalanceErrorAlertPaddingValues: PaddingValues = PaddingValues(top = 24.dp),
    cashbackBalanceMarketingImageAspectRatio: Float = 1.5625f,
    cashbackEmailLoadingButtonPaddingValues: PaddingValues = PaddingValues(all = 16.dp),
    cashbackBalanceMarketingPaddingValues: PaddingValues = PaddingValues(top = 16.dp),
    cashbackBalanceBottomSpacingHeight: Dp = 128.dp,
    cashbackEmailDescriptionPaddingValues: PaddingValues =
        PaddingValues(
            start = AppTheme.dimensions.horizontalPadding,
            top = 8.dp,
            end = AppTheme.dimensions.horizontalPadding,
        ),
    cashbackBalanceNotLinkedFooterPaddingValues: PaddingValues =
        PaddingValues(
            start = AppTheme.dimensions.horizontalPadding,
            top = 16.dp,
            end = AppTheme.dimensions.horizontalPadding,
            bottom = 16.dp,
        ),
    cashbackBalanceExpiringItemsTitleHeight: Dp = 76.dp,
    cashbackBalanceExpiringItemsTitlePaddingValues: PaddingValues = PaddingValues(top = 54.dp),
): CashbackDimensions =
    CashbackDimensionsData(
        cashbackLoadingButtonProgressIndicatorSize = cashbackLoadingButtonProgressIndicatorSize,
        cashbackButtonHeight = cashbackButtonHeight,
        cashbackLoadingButtonProgressIndicatorStrokeWidth = cashbackLoadingButtonProgressIndicatorStrokeWidth,
        cashbackErrorButtonIconSize = cashbackErrorButtonIconSize,
        cashbackErrorButtonIconPaddingValues = cashbackErrorButtonIconPaddingValues,
        cashbackErrorButtonBorderStrokeWidth = cashbackErrorButtonBorderStrokeWidth,
        cashbackEmailDescriptionTextPaddingValues = cashbackEmailDescriptionTextPaddingValues,
        cashbackEmailAlertPaddingValues = cashbackEmailAlertPaddingValues,
        cashbackBalanceBalancePaddingValues = cashbackBalanceBalancePaddingValues,
        cashbackSentScreenPaddingValues = cashbackSentScreenPaddingValues,
        cashbackAlertIconSize = cashbackAlertIconSize,
        cashbackAlertIconPaddingValues = cashbackAlertIconPaddingValues,
        cashbackBalanceExpiringItemsTitleContainerPaddingValues = cashbackBalanceExpiringItemsTitleContainerPaddingValues,
        cashbackAlertTextPaddingValues = cashbackAlertTextPaddingValues,
        cashbackBalanceNotLinkedIconPaddingValues = cashbackBalanceNotLinkedIconPaddingValues,
        cashbackBalanceExpiringItemAmountPaddingValues = cashbackBalanceExpiringItemAmountPaddingValues,
        cashbackBalanceNotLinkedPaddingValues = cashbackBalanceNotLinkedPaddingValues,
        cashbackBalanceNotLinkedStrokeWidth = cashbackBalanceNotLinkedStrokeWidth,
        cashbackSentIconSize = cashbackSentIconSize,
        cashbackSentTextPaddingValues = cashbackSentTextPaddingValues,
        cashbackBalanceExpiringTextPaddingValues = cashbackBalanceExpiringTextPaddingValues,
        cashbackBalanceNotLinkedTextPaddingValues = cashbackBalanceNotLinkedTextPaddingValues,
        cashbackEmailEmailInputPaddingValues = cashbackEmailEmailInputPaddingValues,
        cashbackBalanceErrorAlertPaddingValues = cashbackBalanceErrorAlertPaddingValues,
        cashbackBalanceMarketingImageAspectRatio = cashbackBalanceMarketingImageAspectRatio,
        cashbackEmailLoadingButtonPaddingValues = cashbackEmailLoadingButtonPaddingValues,
        cashbackBalanceMarketingImagePaddingValues = cashbackBalanceMarketingPaddingValues,
        cashbackBalanceBottomSpacingHeight = cashbackBalanceBottomSpacingHeight,
        cashbackBalanceLoadingButtonPaddingValues = cashbackBalanceNotLinkedFooterPaddingValues,
        cashbackBalanceNotLinkedIconSize = CashbackDimensions.DEFAULT.cashbackBalanceNotLinkedIconSize,
        cashbackBalanceExpiringItemDatePaddingValues = CashbackDimensions.DEFAULT.cashbackBalanceExpiringItemDatePaddingValues,
        cashbackBalanceExpiringItemsTitlePaddingValues = cashbackBalanceExpiringItemsTitlePaddingValues,
    )
