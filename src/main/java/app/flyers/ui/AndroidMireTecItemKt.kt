package app.flyers.ui

import android.text.format.DateFormat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import miretec.MireTecItem
import k1.d_2
import l0.q_2
import l1.x_2
import listitem.ListItemDefaults
import listtheme.ListColors
import listtheme.ListDimens
import listtheme.ListStrings
import n2.k_2
import offerdates.OfferDates
import offers.model.Offer
import q2.t_2
import q2.u_2
import z1.f_2
import z1.i_2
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
    backgroundColor: Long = ListItemDefaults.backgroundColor(listItem),
    leadingContent: (@Composable b0.c_2.(kotlin.String) -> Unit)? = null,
    priceStyle: c2.i0_2 = c2.i0_2(
        color = z1.b_2.a(Amenity.priceText),
        fontSize = t_2.a(14f, u_2.b.b()),
        textDecoration = if (listItem.isCrossedOut()) {
            // This default is evaluated from listItem only when the caller passes no priceStyle.
            k_2.b.b()
        } else {
            k_2.b.c()
        },
        lineHeight = t_2.a(18f, u_2.b.b())
    ),
    expirationFormat: kotlin.String = i_2.a(FlyerStrings.expirationFormat),
    descriptionStyle: c2.i0_2 = ListItemDefaults.textStyle(
        c2.i0_2.d,
        color = z1.b_2.a(Amenity.descriptionText),
        size = t_2.a(16f, u_2.b.b())
    ),
    titleStyle: c2.i0_2 = c2.i0_2(
        color = z1.b_2.a(Amenity.titleText),
        fontSize = t_2.a(17f, u_2.b.b()),
        fontWeight = h2.z_2(600),
        lineHeight = t_2.a(22f, u_2.b.b())
    ),
    onCheckedChange: ((Boolean) -> Unit)? = null,
    checkboxColors: q_2 = ListItemDefaults.checkboxColors(l0.r_2.a),
    strokeWidth: Float = f_2.a(ListDimens.strokeWidth),
    colorFilter: d_2 = x_2.b(n0.b_2.a(m0.a_2.a.a())),
    primaryColor: Long = z1.b_2.a(ListColors.primary),
    secondaryColor: Long = z1.b_2.a(ListColors.secondary),
    onClick: (() -> Unit)? = null,
    priceSuffix: kotlin.String = i_2.a(ListStrings.priceSuffix),
) {
    // A missing expiration date stays null here, and the text lambda passed below then returns an
    // empty string.
    val expirationDate = OfferDates.expirationDate(listItem)?.let { date ->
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
