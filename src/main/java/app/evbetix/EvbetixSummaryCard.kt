/*
 * Draws a card whose look comes entirely from its parameters; the code fixes only the order of the
 * bands, a few sizes and when taps count. The card's tap and the icon's tap are gated separately.
 * trailingContent and leadingContent are slots that the caller fills.
 */
package app.evbetix

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.composables.AsyncImageURL

/**
 * The summary card of an offer-like item: a decorator label across the top (none without text), a row with the item's
 * image and its action icon, then its brand, value, description and expiry, each across the card's
 * width. A tap on the card calls [onClick], a tap on the icon [onDetailsClick].
 */
@Composable
fun EvbetixSummaryCard(
    modifier: Modifier = Modifier,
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
    decoratorHeight: Dp,
    topSectionPadding: PaddingValues,
    bottomSectionPadding: PaddingValues,
    cornerRadius: Dp,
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
    // The shadow and the card use the same rounded shape, so the shadow follows the corners; the
    // card takes taps only when clickable and enabled are both true.
    Card(
        modifier = modifier
            .shadow(1.dp, RoundedCornerShape(cornerRadius), spotColor = shadowColor)
            .clickable(enabled = clickable && enabled, onClick = onClick),
        shape = RoundedCornerShape(cornerRadius),
        backgroundColor = fillColor,
        border = BorderStroke(borderWidth, borderColor),
    ) {
        Column {
            // With an empty decoratorText the label is left out, and the decorator colour, shape
            // and height then have no effect.
            if (decoratorText.isNotEmpty()) {
                // Vertical padding is a quarter of decoratorHeight on each side, so 24.dp gives
                // 6.dp above and 6.dp below; a null decoratorShape falls back to a rectangle.
                Text(
                    text = decoratorText,
                    modifier = Modifier
                        .background(decoratorBackgroundColor, decoratorShape ?: RectangleShape)
                        .padding(horizontal = 8.dp, vertical = decoratorHeight / 4),
                    style = decoratorTextStyle,
                )
            }
            Column(modifier = Modifier.fillMaxWidth().padding(topSectionPadding)) {
                // The row is centred vertically, so a 64.dp image and a 40.dp icon line up on
                // their middles.
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    imageUrl?.let {
                        // The image is drawn only for a non-null imageUrl. Its border reuses the
                        // card's borderColor, and leadingContent is passed on as the loader's
                        // error content.
                        AsyncImageURL(
                            modifier = Modifier.size(64.dp).clip(RoundedCornerShape(imageRadius))
                                .border(imageBorderWidth, borderColor, RoundedCornerShape(imageRadius)),
                            url = it,
                            error = leadingContent,
                        )
                    }
                    // The weighted spacer takes the free width, so the icon and trailing content
                    // sit at the row's end with or without an image.
                    Spacer(modifier = Modifier.weight(1f))
                    icon?.let {
                        // The icon takes taps only when enabled, isAvailable and a non-null
                        // onDetailsClick all hold; otherwise it is drawn but does not respond.
                        Icon(
                            imageVector = it,
                            contentDescription = null,
                            modifier = Modifier.size(40.dp).clickable(enabled = enabled && isAvailable && onDetailsClick != null) { onDetailsClick?.invoke() },
                        )
                    }
                    trailingContent?.invoke()
                }
                // Brand and value stay inside the top section's padding, below the row.
                Text(brandText, modifier = Modifier.fillMaxWidth(), style = brandTextStyle)
                Text(valueText, modifier = Modifier.fillMaxWidth(), style = valueTextStyle)
            }
            // The bottom section has its own padding, independent of the top section's.
            Column(modifier = Modifier.fillMaxWidth().padding(bottomSectionPadding)) {
                Text(descriptionText, style = descriptionTextStyle)
                Text(expirationText, style = expirationTextStyle)
            }
        }
    }
}
