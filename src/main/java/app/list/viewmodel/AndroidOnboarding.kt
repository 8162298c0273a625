/*
 * Builds a scrollable onboarding screen: one full-size column with a background color that stacks
 * three onboarding items, joined by two dashed vertical lines, with optional spacers above and
 * below. Every item gets the same title style, description style and dot tint. The items differ
 * only in their strings, drawable and overhang direction.
 */
package app.list.viewmodel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.list.R
import app.onboarding.ui.DashedVerticalLine
import app.onboarding.ui.descriptionTextStyle
import app.onboarding.ui.titleTextStyle
import listandroid.onboardingItem
import ui.overhang.OverhangDirection

/**
 * Every parameter has a default, so callers can pass no arguments at all. The color and dimension
 * defaults read resources during composition, so they follow the current configuration unless the
 * caller overrides them.
 */
@Suppress("ModifierParameterPosition")
@Composable
fun ListOnboarding(
    modifier: Modifier = Modifier,
    background: Color = colorResource(R.color.list_onboarding_background),
    itemTitleTextStyle: TextStyle = TextStyle.titleTextStyle(colorResource(R.color.list_onboarding_item_title)),
    itemContentTextStyle: TextStyle = TextStyle.descriptionTextStyle(colorResource(R.color.list_onboarding_item_content)),
    itemIconTint: Color = colorResource(R.color.list_onboarding_item_icon_tint),
    lineColor: Color = colorResource(R.color.list_onboarding_line),
    lineWidth: Dp = dimensionResource(R.dimen.list_onboarding_line_width),
    lineHeight: Dp = dimensionResource(R.dimen.list_onboarding_line_height),
    bottomSpacing: Dp = 0.dp,
    topSpacing: Dp = 0.dp,
    ) {
    // The caller's modifier comes first and the fixed modifiers are chained after it.
    // rememberScrollState keeps the scroll position across recompositions, and verticalScroll lets
    // the three items scroll when they are taller than the screen.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(background)
            .verticalScroll(rememberScrollState()),
    ) {
        // A spacer is added only for a positive value, so neither the 0.dp default nor a negative
        // value adds space.
        if (topSpacing > 0.dp) {
            Spacer(Modifier.fillMaxWidth().height(topSpacing))
        }
        onboardingItem(
            titleText = stringResource(R.string.list_onboarding_first_title),
            descriptionText = stringResource(R.string.list_onboarding_first_content),
            imageRes = R.drawable.list_onboarding_first_icon,
            overhangDirection = OverhangDirection.TOP_TRAILING,
            titleStyle = itemTitleTextStyle,
            descriptionStyle = itemContentTextStyle,
            dotColor = itemIconTint,
        )
        // Dash and gap both take lineHeight, so dashes and gaps have equal length. `.value` strips
        // the Dp unit and passes the bare number, so 4.dp arrives as 4f.
        DashedVerticalLine(
            5,
            color = lineColor,
            lineWidth = lineWidth.value,
            dash = lineHeight.value,
            gap = lineHeight.value,
        )
        // The overhang directions run TOP_TRAILING, BOTTOM_LEADING, BOTTOM_TRAILING from top to
        // bottom.
        onboardingItem(
            titleText = stringResource(R.string.list_onboarding_second_title),
            descriptionText = stringResource(R.string.list_onboarding_second_content),
            imageRes = R.drawable.list_onboarding_second_icon,
            overhangDirection = OverhangDirection.BOTTOM_LEADING,
            titleStyle = itemTitleTextStyle,
            descriptionStyle = itemContentTextStyle,
            dotColor = itemIconTint,
        )
        DashedVerticalLine(
            5,
            color = lineColor,
            lineWidth = lineWidth.value,
            dash = lineHeight.value,
            gap = lineHeight.value,
        )
        onboardingItem(
            titleText = stringResource(R.string.list_onboarding_third_title),
            descriptionText = stringResource(R.string.list_onboarding_third_content),
            imageRes = R.drawable.list_onboarding_third_icon,
            overhangDirection = OverhangDirection.BOTTOM_TRAILING,
            titleStyle = itemTitleTextStyle,
            descriptionStyle = itemContentTextStyle,
            dotColor = itemIconTint,
        )
        // This mirrors the top spacer, so the bottom gap also appears only for a positive value.
        if (bottomSpacing > 0.dp) {
            Spacer(Modifier.fillMaxWidth().height(bottomSpacing))
        }
    }
}
