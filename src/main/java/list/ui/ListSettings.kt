/*
 * Builds a bottom-sheet style settings panel for a list: a full-width surface with rounded top
 * corners that holds a centered title row, a share row and a delete row, each followed by a
 * divider, plus optional caller content at the end. Settings lays out each row through
 * SettingsTextItem, and the default styles come from listSettingsItemTextStyle, so changing that
 * helper's defaults changes every row not given an explicit style. Settings passes its click
 * callbacks down to the rows, and the title row gets none, so it is not clickable.
 */
package list.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp

/**
 * The padding parameter is used only as the radius of the two top corners, not as inner spacing;
 * the default 16.dp gives 16.dp rounded top corners while the bottom corners stay square.
 */
@Composable
fun Settings(
    backgroundColor: Color = Color.Transparent,
    title: String = "List Settings",
    titleStyle: TextStyle = TextStyle.listSettingsItemTextStyle(
        lineHeight = TextUnit(28f, TextUnitType.Sp),
        fontWeight = FontWeight.W600,
        fontSize = TextUnit(20f, TextUnitType.Sp)
    ),
    shareText: String = "Share Your List",
    shareStyle: TextStyle = TextStyle.listSettingsItemTextStyle(),
    onShareClick: () -> Unit = {},
    deleteText: String = "Delete All Items",
    deleteStyle: TextStyle = TextStyle.listSettingsItemTextStyle(
        color = Color(4293800228)
    ),
    onDeleteClick: () -> Unit = {},
    dividerThickness: Dp = 1.dp,
    dividerColor: Color = Color.DarkGray,
    padding: Dp = 16.dp,
    elevation: Dp = 0.dp,
    extraContent: (@Composable ColumnScope.() -> Unit)? = null
) {
    Surface(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        shape = RoundedCornerShape(
            topStart = padding,
            topEnd = padding,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        ),
        color = backgroundColor,
        elevation = elevation
    ) {
        // The column paints the same color as the surface behind it, so with the default
        // transparent color both layers show whatever lies beneath the panel.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .background(color = backgroundColor)
                // scrolling is only enabled when extra content is shown
                .verticalScroll(
                    state = rememberScrollState(),
                    enabled = extraContent != null
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SettingsTextItem(
                text = title,
                style = titleStyle,
                alignment = Alignment.Center
            )

            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = dividerColor,
                thickness = dividerThickness,
                startIndent = 0.dp
            )

            SettingsTextItem(
                text = shareText,
                style = shareStyle,
                onClick = onShareClick
            )

            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = dividerColor,
                thickness = dividerThickness,
                startIndent = 0.dp
            )

            SettingsTextItem(
                text = deleteText,
                style = deleteStyle,
                onClick = onDeleteClick
            )

            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = dividerColor,
                thickness = dividerThickness,
                startIndent = 0.dp
            )

            // The content runs with this column's ColumnScope as its receiver, so it can use
            // column-scoped modifiers and is placed after the last divider; when it is null
            // nothing is added.
            extraContent?.invoke(this)
        }
    }
}

/**
 * Each row is at least 46.dp tall and grows with longer or wrapped text, and its text gets 12.dp
 * of vertical padding.
 */
@Composable
fun SettingsTextItem(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = TextStyle.listSettingsItemTextStyle(),
    alignment: Alignment = Alignment.CenterStart,
    onClick: (() -> Unit)? = null
) {
    // The caller's modifier is applied first, and clickable comes after the horizontal padding, so
    // the click and ripple area excludes the 16.dp side margins. Clicking is disabled when onClick
    // is null, so the safe-call lambda does nothing in that case.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 46.dp)
            .padding(horizontal = 16.dp)
            .clickable(
                enabled = onClick != null,
                onClick = { onClick?.invoke() }
            ),
        contentAlignment = alignment
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(vertical = 12.dp),
            style = style
        )
    }
}

/**
 * This extends TextStyle.Companion so it can be called as TextStyle.listSettingsItemTextStyle().
 * Its defaults are black text, 17sp size, 22sp line height and normal weight; the title in
 * Settings overrides these with 20sp, 28sp and W600.
 */
fun TextStyle.Companion.listSettingsItemTextStyle(
    color: Color = Color.Black,
    lineHeight: TextUnit = TextUnit(22f, TextUnitType.Sp),
    fontWeight: FontWeight = FontWeight.Normal,
    fontSize: TextUnit = TextUnit(17f, TextUnitType.Sp)
) = TextStyle(
    color = color,
    fontSize = fontSize,
    fontWeight = fontWeight,
    lineHeight = lineHeight
)
