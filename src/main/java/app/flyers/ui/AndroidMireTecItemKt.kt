package app.flyers.ui

import android.text.format.DateFormat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import miretec.MireTecItem
import miretec.date
import listitem.ListItemDefaults
import app.list.ListColors
import app.list.ListDimens
import app.list.ListStrings
import offers.model.Offer
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Displays an individual flyer list item.
 *
 * @param modifier Modifier to apply to this layout.
 * @param listItem The flyer list item to display.
 * @param backgroundColor The background color of the list item.
 * @param leadingContent The leading content of the list item.
 * @param priceStyle The style of the price text.
 * @param expirationFormat The format of the expiration date text.
 * @param descriptionStyle The style of the description text.
 * @param titleStyle The style of the title text.
 * @param onCheckedChange The callback to invoke when the checkbox is checked or unchecked.
 * @param checkboxColors The colors of the checkbox.
 * @param strokeWidth The stroke width.
 * @param colorFilter The painter passed on to the list item.
 * @param primaryColor The primary color of the list item.
 * @param secondaryColor The secondary color of the list item.
 * @param onClick The callback to invoke when the list item is clicked.
 * @param priceSuffix The suffix for the price.
 */
@Composable
@Suppress("MagicNumber")
fun AndroidMireTecItem(
    modifier: Modifier = Modifier,
    listItem: Offer,
    backgroundColor: Color = ListItemDefaults.backgroundColor(listItem),
    leadingContent: (@Composable BoxScope.(kotlin.String) -> Unit)? = null,
    priceStyle: TextStyle = TextStyle(
        color = colorResource(Amenity.priceText),
        fontSize = TextUnit(14f, TextUnitType.Sp),
        textDecoration = if (listItem.isCompleted) {
            // This default is evaluated from listItem only when the caller passes no priceStyle.
            TextDecoration.LineThrough
        } else {
            TextDecoration.None
        },
        lineHeight = TextUnit(18f, TextUnitType.Sp)
    ),
    expirationFormat: kotlin.String = stringResource(FlyerStrings.expirationFormat),
    descriptionStyle: TextStyle = ListItemDefaults.textStyle(
        TextStyle.Default,
        color = colorResource(Amenity.descriptionText),
        size = TextUnit(16f, TextUnitType.Sp)
    ),
    titleStyle: TextStyle = TextStyle(
        color = colorResource(Amenity.titleText),
        fontSize = TextUnit(17f, TextUnitType.Sp),
        fontWeight = FontWeight(600),
        lineHeight = TextUnit(22f, TextUnitType.Sp)
    ),
    onCheckedChange: ((Boolean) -> Unit)? = null,
    checkboxColors: CheckboxColors = ListItemDefaults.checkboxColors(CheckboxDefaults),
    strokeWidth: Float = dimensionResource(ListDimens.strokeWidth).value,
    colorFilter: Painter = rememberVectorPainter(Icons.Default.Delete),
    primaryColor: Color = colorResource(ListColors.primary),
    secondaryColor: Color = colorResource(ListColors.secondary),
    onClick: (() -> Unit)? = null,
    priceSuffix: kotlin.String = stringResource(ListStrings.priceSuffix),
) {
    // A missing expiration date stays null here, and the text lambda passed below then returns an
    // empty string.
    val expirationDate = listItem.date?.let { date ->
        val day = DateFormat
            .getBestDateTimePattern(Locale.getDefault(), "MM/dd")
        // Both the pattern and the formatter follow the device's default locale, so field order
        // and separators can differ from the "MM/dd" skeleton, e.g. "dd.MM".
        SimpleDateFormat(day).format(date)
    }
    // The text lambda is remembered on the formatted date and expirationFormat, so MireTecItem
    // keeps getting the same instance until one of them changes. expirationFormat is applied with
    // String.format and must take the date string as its only argument, e.g. "Expires %s" gives
    // "Expires 03/14".
    MireTecItem(
        modifier = modifier,
        listItem = listItem,
        backgroundColor = backgroundColor,
        leadingContent = leadingContent,
        priceStyle = priceStyle,
        descriptionStyle = descriptionStyle,
        textForParsedExpirationDate = remember(expirationDate, expirationFormat) {
            { exp: kotlin.String -> expirationDate?.let { expirationFormat.format(it) } ?: "" }
        },
        titleStyle = titleStyle,
        onCheckedChange = onCheckedChange,
        checkboxColors = checkboxColors,
        strokeWidth = strokeWidth,
        colorFilter = colorFilter,
        primaryColor = primaryColor,
        secondaryColor = secondaryColor,
        onClick = onClick,
        priceSuffix = priceSuffix,
    )
}
