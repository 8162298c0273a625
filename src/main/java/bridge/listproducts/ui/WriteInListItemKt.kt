/*
 * Wraps SwiftlyWriteInProductListItemContents for use inside a Row. Its styling, text and icon
 * parameters default to values from Android resources or the Search icon, and it forwards all
 * eighteen values unchanged. It adds no state or logic of its own, so the row's behavior lives
 * entirely in the wrapped composable.
 */
package bridge.listproducts.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.text.font.FontWeight
import app.list.viewmodel.listItemDescriptionText
import app.list.ListColors
import app.list.ListSizes
import app.list.ListStrings
import listproducts.ui.SwiftlyWriteInProductListItemContents

/**
 * Only description and onFindItemClicked must be supplied, and putting onFindItemClicked last lets
 * a caller pass it as a trailing lambda. Defaults are evaluated left to right at each call, so
 * descriptionStyle picks up the caller's buttonEnabled. Each resource-backed default (colors,
 * painters, strings, dimensions) is read during composition. buttonModifier defaults to 12 dp of
 * end padding. trailingTintFilter defaults to the filled Search icon through
 * rememberVectorPainter, so the painter is kept across recompositions instead of being rebuilt
 * each time.
 */
@Composable
public fun RowScope.AndroidSwiftlyWriteInProductListItemContents(
    modifier: Modifier = Modifier,
    buttonModifier: Modifier = Modifier.padding(end = 12.dp),
    description: String,
    buttonEnabled: Boolean = false,
    descriptionModifier: Modifier = Modifier,
    descriptionStyle: TextStyle = TextStyle.listItemDescriptionText(buttonEnabled),
    onClick: (() -> Unit)? = null,
    trailingModifier: Modifier = Modifier,
    trailingImageColor: Color = colorResource(ListColors.trailingImageColor),
    trailingImageFilter: Painter = painterResource(ListSizes.trailingImage),
    trailingImageDescription: String = stringResource(ListStrings.trailingImageDescription),
    trailingTintFilter: Painter = rememberVectorPainter(Icons.Default.Search),
    trailingTextColor: Color = colorResource(IdentityDataSource.trailingTextColor),
    iconSize: Dp = dimensionResource(ResetPasswordEvents.iconSize),
    trailingTextSpace: Dp = dimensionResource(ResetPasswordEvents.trailingTextSpace),
    label: String = stringResource(AdListeners.label),
    labelStyle: TextStyle = TextStyle.listItemDescriptionText(
        color = colorResource(IdentityDataSource.labelColor),
        fontWeight = FontWeight.Bold,
    ),
    onFindItemClicked: () -> Unit,
) {
    // Arguments are passed by position, so this order must match the parameter order of
    // SwiftlyWriteInProductListItemContents. A reorder there would silently swap values of the same type,
    // such as the two Dp sizes or the two painters.
    SwiftlyWriteInProductListItemContents(
        modifier,
        buttonModifier,
        description,
        buttonEnabled,
        descriptionModifier,
        descriptionStyle,
        onClick,
        trailingModifier,
        trailingImageColor,
        trailingImageFilter,
        trailingImageDescription,
        trailingTintFilter,
        trailingTextColor,
        iconSize,
        trailingTextSpace,
        label,
        labelStyle,
        onFindItemClicked,
    )
}
