/*
 * Builds the Compose pieces of an offer list item: a collapsible header, a card that wraps an
 * Offer, and the contents of a write-in row. Each function fills its default colors, sizes, icons
 * and strings from Android resources and then hands layout to a shared composable. The helpers at
 * the end supply those defaults: a background that depends on deletion, a plural-string lookup,
 * checkbox colors, and a description text style. All defaults read composition locals, so these
 * functions work only inside composition.
 */
package app.list.viewmodel

import androidx.compose.foundation.background
import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import listitem.ui.ListItemCard
import app.list.common.CommonListItemHeader
import list.ui.SwiftlyWriteInListItemContents
import offers.model.Offer
import app.list.ui.R
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.filled.Delete

/**
 * Header text and the accessibility label both depend on checked; contentModifier defaults to
 * modifier, so one modifier applies to both slots unless the caller splits them.
 */
@Composable
fun AndroidListItemHeader(
    modifier: Modifier = Modifier,
    contentModifier: Modifier = modifier,
    count: Int,
    checked: Boolean,
    expanded: Boolean,
    textStyle: TextStyle = TextStyle.listItemDescriptionText(
        color = colorResource(R.color.list_item_header_text),
        fontSize = TextUnit(16f, TextUnitType.Sp),
    ),
    icon: Painter = painterResource(R.drawable.list_item_header_icon),
    iconTint: Color = colorResource(R.color.list_item_header_text),
    onExpandToggled: (Boolean) -> Unit,
) {
    // count is passed as the quantity and again as the format argument, so count 3 picks the
    // plural form for 3 and fills its placeholder with 3.
    val title = if (checked) {
        pluralResource(R.plurals.list_item_header_title_checked, count, count)
    } else {
        pluralResource(R.plurals.list_item_header_title_unchecked, count, count)
    }
    // Picks one of four labels from the two flags, e.g. expanded true and checked false gives the
    // expanded-unchecked string.
    val toggleContentDescription = if (expanded) {
        if (checked) {
            stringResource(R.string.list_item_header_expanded_checked)
        } else {
            stringResource(R.string.list_item_header_expanded_unchecked)
        }
    } else {
        if (checked) {
            stringResource(R.string.list_item_header_collapsed_checked)
        } else {
            stringResource(R.string.list_item_header_collapsed_unchecked)
        }
    }

    // Arguments are positional, so their order must match CommonListItemHeader's parameter order.
    CommonListItemHeader(
        modifier,
        contentModifier,
        title,
        textStyle,
        expanded,
        icon,
        toggleContentDescription,
        iconTint,
        onExpandToggled,
    )
}

/**
 * The default backgroundColor comes from the offer itself, so a deleted offer gets the deleted
 * layer color unless the caller overrides it.
 */
@Composable
fun AndroidListItem(
    modifier: Modifier = Modifier,
    listItem: Offer,
    backgroundColor: Color = listItem.contentLayerBackground(),
    onCheckedChange: ((Boolean) -> Unit)? = null,
    checkboxColors: CheckboxColors = CheckboxDefaults.listItemCheckboxColors(),
    expandedPadding: Dp = dimensionResource(R.dimen.list_item_expanded_padding),
    expandedIcon: Painter = rememberVectorPainter(Icons.Default.Delete),
    contentBackgroundColor: Color = colorResource(R.color.list_item_content_background),
    contentBorderColor: Color = colorResource(R.color.list_item_content_border),
    onClick: (() -> Unit)? = null,
    contentDescription: String = stringResource(R.string.list_item_content_description),
    contents: @Composable RowScope.(Offer) -> Unit,
) {
    // The names change on the way through: expandedPadding goes in as elevation,
    // contentBorderColor as contentColor and contentDescription as title. Any edit on either side
    // must keep this mapping.
    ListItemCard(
        modifier = modifier,
        color = backgroundColor,
        item = listItem,
        onSelected = onCheckedChange,
        checkboxColors = checkboxColors,
        elevation = expandedPadding,
        icon = expandedIcon,
        backgroundColor = contentBackgroundColor,
        contentColor = contentBorderColor,
        onClick = onClick,
        title = contentDescription,
        content = contents,
    )
}

/**
 * The default text style takes checked, so checked rows are drawn with a line through them unless
 * a style is passed in.
 */
@Composable
fun RowScope.AndroidWriteInListItemContents(
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    description: String,
    checked: Boolean,
    textStyle: TextStyle = TextStyle.listItemDescriptionText(checked),
    onClick: (() -> Unit)? = null,
    iconModifier: Modifier = Modifier,
    iconTint: Color = colorResource(R.color.list_item_description_text),
    icon: Painter = painterResource(R.drawable.list_item_write_in_icon),
    hint: String = stringResource(R.string.text_field_input_hint_write_item),
    contents: (@Composable BoxScope.() -> Unit)? = null,
) {
    // Only contents is named; every other argument relies on matching
    // SwiftlyWriteInListItemContents' positional order.
    SwiftlyWriteInListItemContents(
        modifier,
        description,
        checked,
        textModifier,
        textStyle,
        onClick,
        iconModifier,
        iconTint,
        icon,
        hint,
        contents = contents,
    )
}

/**
 * isDeleted alone chooses between the two layer colors.
 */
@Composable
fun Offer.contentLayerBackground(): Color =
    if (isDeleted) {
        colorResource(R.color.list_item_content_layer_deleted)
    } else {
        colorResource(R.color.list_item_content_layer)
    }

/**
 * The format arguments are spread into getQuantityString. The string is read from the current
 * Context's resources on each call and is not remembered.
 */
@Composable
fun pluralResource(resId: Int, count: Int, vararg formatArgs: Any = emptyArray()): String =
    LocalContext.current.resources.getQuantityString(resId, count, *formatArgs)

/**
 * A parameter for each of the four checkbox colors, each defaulting to a list-specific resource,
 * forwarded to CheckboxDefaults.colors.
 */
@Composable
fun CheckboxDefaults.listItemCheckboxColors(
    checkedColor: Color = colorResource(R.color.list_item_checkbox_checked),
    checkmarkColor: Color = colorResource(R.color.list_item_checkbox_checkmark),
    disabledColor: Color = colorResource(R.color.list_item_checkbox_disabled),
    uncheckedColor: Color = colorResource(R.color.list_item_checkbox_unchecked),
): CheckboxColors = colors(
    checkedColor = checkedColor,
    uncheckedColor = uncheckedColor,
    checkmarkColor = checkmarkColor,
    disabledColor = disabledColor,
)

/**
 * checked only sets the default textDecoration, so an explicit textDecoration overrides it; e.g.
 * checked true with no decoration gives LineThrough. The header's default style leaves checked
 * false, so header text is never struck through by default.
 */
@Composable
fun TextStyle.Companion.listItemDescriptionText(
    checked: Boolean = false,
    color: Color = colorResource(R.color.list_item_description_text),
    fontSize: TextUnit = TextUnit(14f, TextUnitType.Sp),
    lineHeight: TextUnit = TextUnit(18f, TextUnitType.Sp),
    fontWeight: FontWeight = FontWeight.Normal,
    textDecoration: TextDecoration = if (checked) TextDecoration.LineThrough else TextDecoration.None,
) = TextStyle(
    color = color,
    fontSize = fontSize,
    fontWeight = fontWeight,
    textDecoration = textDecoration,
    lineHeight = lineHeight,
)
