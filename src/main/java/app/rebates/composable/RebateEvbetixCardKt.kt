/*
 * Adapts the rebate card's parameter list to EvbetixSummaryCard, which does all of the drawing and
 * input handling. None of the 31 parameters has a default value, so callers such as
 * AndroidRebateEvbetixCard must supply every one, including the nullable shape, slots, image URL
 * and details callback. Arguments are passed by name, so the order of this parameter list does not
 * have to match EvbetixSummaryCard's.
 */
package app.rebates.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.evbetix.EvbetixSummaryCard

/**
 * Passes every argument through to EvbetixSummaryCard unchanged and under the same name. Only
 * the modifier is added here. Null slots, shapes and callbacks are therefore interpreted by
 * EvbetixSummaryCard.
 */
@Composable
fun RebateEvbetixCard(
    onClick: () -> Unit,
    decoratorBackgroundColor: Color,
    decoratorText: String,
    decoratorTextStyle: TextStyle,
    brandText: String,
    brandTextStyle: TextStyle,
    valueText: String,
    valueTextStyle: TextStyle,
    descriptionText: String,
    descriptionTextStyle: TextStyle,
    expirationText: String,
    expirationTextStyle: TextStyle,
    decoratorShape: Shape?,
    cornerRadius: Dp,
    topSectionPadding: PaddingValues,
    bottomSectionPadding: PaddingValues,
    decoratorHeight: Dp,
    borderColor: Color,
    borderWidth: Dp,
    clickable: Boolean,
    enabled: Boolean,
    fillColor: Color,
    icon: ImageVector?,
    trailingContent: (@Composable () -> Unit)?,
    leadingContent: (@Composable (Throwable) -> Unit)?,
    imageUrl: String?,
    imageRadius: Dp,
    imageBorderWidth: Dp,
    onDetailsClick: (() -> Unit)?,
    isAvailable: Boolean,
    shadowColor: Color,
) {
    // wrapContentWidth and wrapContentHeight let the card keep its measured content size even when
    // the parent imposes a larger minimum, centring it in the extra space. Callers cannot change
    // this, because there is no modifier parameter.
    EvbetixSummaryCard(
        modifier = Modifier.wrapContentWidth().wrapContentHeight(),
        onClick = onClick,
        decoratorBackgroundColor = decoratorBackgroundColor,
        decoratorText = decoratorText,
        decoratorTextStyle = decoratorTextStyle,
        brandText = brandText,
        brandTextStyle = brandTextStyle,
        valueText = valueText,
        valueTextStyle = valueTextStyle,
        descriptionText = descriptionText,
        descriptionTextStyle = descriptionTextStyle,
        expirationText = expirationText,
        expirationTextStyle = expirationTextStyle,
        decoratorShape = decoratorShape,
        decoratorHeight = decoratorHeight,
        topSectionPadding = topSectionPadding,
        bottomSectionPadding = bottomSectionPadding,
        cornerRadius = cornerRadius,
        borderColor = borderColor,
        borderWidth = borderWidth,
        clickable = clickable,
        enabled = enabled,
        fillColor = fillColor,
        icon = icon,
        trailingContent = trailingContent,
        leadingContent = leadingContent,
        imageUrl = imageUrl,
        imageRadius = imageRadius,
        imageBorderWidth = imageBorderWidth,
        onDetailsClick = onDetailsClick,
        isAvailable = isAvailable,
        shadowColor = shadowColor,
    )
}
