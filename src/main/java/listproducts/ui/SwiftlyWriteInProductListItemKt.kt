/*
 * Draws a write-in product row by passing the description, thumbnail and click settings to
 * SwiftlyWriteInListItemContents, and fills its trailing slot with a Find Items button. The
 * button's settings pass through unchanged to FindItemsButton, which puts an icon and a label in
 * one clickable Row. The button is left out when the write-in came from image extraction, so
 * onFindItemClicked can only fire for other write-ins.
 */
package listproducts.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Search

import caltavia.AutoSizeText

import list.ui.SwiftlyWriteInListItemContents

@Composable
fun RowScope.SwiftlyWriteInProductListItemContents(
    modifier: Modifier = Modifier,
    buttonModifier: Modifier = Modifier,
    description: String,
    isWriteInFromImageExtraction: Boolean,
    descriptionModifier: Modifier = Modifier,
    descriptionTextStyle: TextStyle = TextStyle.Default,
    onClick: (() -> Unit)? = null,
    thumbnailModifier: Modifier = Modifier,
    thumbnailTint: Color = Color(0xFF232323),
    thumbnail: Painter = rememberVectorPainter(Icons.Default.Edit),
    thumbnailContentDescription: String? = null,
    buttonIcon: Painter = rememberVectorPainter(Icons.Default.Search),
    contentColor: Color = Color.Black,
    startIconPadding: Dp = 8.dp,
    paddingEnd: Dp = 12.dp,
    buttonText: String = "Find Items",
    buttonTextStyle: TextStyle = TextStyle.Default,
    onFindItemClicked: () -> Unit,
) {
    // Arguments are positional, so their order must match SwiftlyWriteInListItemContents. The last
    // two, Alignment.CenterEnd and 130.dp, are fixed here and callers cannot change them.
    // buttonModifier goes only to the button, while modifier goes to the whole row contents.
    SwiftlyWriteInListItemContents(
        modifier,
        description,
        isWriteInFromImageExtraction,
        descriptionModifier,
        descriptionTextStyle,
        onClick,
        thumbnailModifier,
        thumbnailTint,
        thumbnail,
        thumbnailContentDescription,
        Alignment.CenterEnd,
        130.dp,
    ) {
        // The same flag is also passed to the shared contents above. When it is true, the slot
        // lambda composes nothing and no button appears.
        if (!isWriteInFromImageExtraction) {
            FindItemsButton(
                modifier = buttonModifier,
                icon = buttonIcon,
                contentColor = contentColor,
                startIconPadding = startIconPadding,
                paddingEnd = paddingEnd,
                buttonText = buttonText,
                textStyle = buttonTextStyle,
                onClick = onFindItemClicked,
            )
        }
    }
}

/**
 * The BoxScope receiver means this can only be called inside a box scope, such as the slot lambda
 * above. textStyle and onClick have no defaults and must always be supplied.
 */
@Composable
fun BoxScope.FindItemsButton(
    modifier: Modifier = Modifier,
    icon: Painter = rememberVectorPainter(Icons.Default.Search),
    contentColor: Color = Color.Black,
    startIconPadding: Dp = 8.dp,
    paddingEnd: Dp = 12.dp,
    buttonText: String = "Find Items",
    textStyle: TextStyle,
    onClick: () -> Unit,
) {
    // clickable and wrapContentWidth are both set on the Row, so one tap target covers the icon
    // and the label together and is only as wide as they are.
    Row(
        modifier = modifier
            .wrapContentWidth()
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null, so screen readers get only the label text. startIconPadding
        // sets the gap between the icon and the label.
        Icon(
            painter = icon,
            contentDescription = null,
            modifier = Modifier
                .wrapContentWidth()
                .padding(end = startIconPadding),
            tint = contentColor,
        )
        // Arguments are positional. The paddingEnd space is applied inside the Row, so it is part
        // of the clickable area.
        AutoSizeText(
            Modifier.padding(end = paddingEnd),
            buttonText,
            1,
            false,
            textStyle,
        )
    }
}
