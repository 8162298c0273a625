/*
 * Builds a list row with a search icon and a line of text by passing its parameters, with preset
 * defaults, to ListSearchGenericItem. It keeps no state and adds no logic of its own.
 */
package listproducts.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.listsearch.ListSearchGenericItem

/**
 * Only text and onClick are required. The default icon comes from rememberVectorPainter, which is
 * itself composable, so the defaults are evaluated during composition.
 */
@Composable
fun ListSearchFindProductItem(
    modifier: Modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
    icon: Painter = rememberVectorPainter(Icons.Default.Search),
    iconColor: Color = Color.Black,
    text: String,
    itemTextStyle: TextStyle = TextStyle.Default.copy(
        color = Color.Black,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal
    ),
    horizontalContentPadding: Dp = 5.dp,
    verticalContentPadding: Dp = 20.dp,
    onClick: () -> Unit
) {
    // The names change on the way through: horizontalContentPadding becomes the spacing between
    // icon and text, and verticalContentPadding becomes the icon size. By default that gives a
    // 20.dp icon with 5.dp between it and the text.
    ListSearchGenericItem(
        modifier = modifier,
        text = text,
        iconPainter = icon,
        iconTint = iconColor,
        textStyle = itemTextStyle,
        iconTextSpacing = horizontalContentPadding,
        iconSize = verticalContentPadding,
        onClick = onClick
    )
}
