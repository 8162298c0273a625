/*
 * Shows the add-item row of list search: the label defaults to a string resource formatted with
 * writeInItemName, and icon, colors, font and spacing default to list resources before everything
 * goes to the shared ListSearchAddItem. The default icon tint and label color read the same color
 * resource, but they are separate parameters, so overriding iconColor leaves the text color as it
 * was.
 */
package list.search

import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.list.ListColors
import app.list.ListDrawables
import app.list.ListSizes
import app.list.ListStrings
import app.listsearch.ListSearchAddItem

/**
 * Android entry point that fills styling defaults from resources and delegates to the shared
 * ListSearchAddItem. Passing your own modifier replaces the default, which drops the minimum height.
 */
@Composable
fun AndroidListSearchAddItem(
    modifier: Modifier = Modifier.heightIn(min = dimensionResource(ListSizes.searchAddItemMinHeight)),
    icon: Painter = painterResource(ListDrawables.searchAddItemIcon),
    iconColor: Color = colorResource(ListColors.searchAddItemContent),
    writeInItemName: String,
    labelText: String = stringResource(ListStrings.searchAddItemLabel, writeInItemName),
    labelTextStyle: TextStyle = TextStyle.Default.copy(
        color = colorResource(ListColors.searchAddItemContent),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    ),
    labelPadding: Dp = dimensionResource(ListSizes.searchAddItemLabelPadding),
    iconPadding: Dp = dimensionResource(ListSizes.searchAddItemIconPadding),
    onClick: () -> Unit
) {
    // labelPadding becomes the icon-to-text spacing and iconPadding is passed as iconSize, so the
    // iconPadding resource sets the icon's size value; writeInItemName matters only while
    // labelText keeps its default.
    ListSearchAddItem(
        iconTint = iconColor,
        text = labelText,
        textStyle = labelTextStyle,
        iconTextSpacing = labelPadding,
        iconSize = iconPadding,
        onClick = onClick,
        modifier = modifier,
        icon = icon
    )
}
