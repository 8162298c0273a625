/*
 * Turns a scenario entry's special price into styled Compose text. ComposePriceText picks the
 * discounted or normal span style from the scenario id. It hands the price and must-buy count to
 * PriceModelAnnotatedStringBuilder and renders the finished annotated string. The builder runs the
 * price through a price formatter and then, if a count is given, through a must-buy formatter.
 * Both formatters default to the plain functions at the end of the file, and callers can swap
 * them.
 */
package app.banner

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import kotlin.math.sign
import model2.ScenarioEntry
import model2.ScenarioEntry.ScenarioEntryHolder
import model2.isPerUnitMixAndMatch
import model2.isPerUnitPromotion

@Composable
fun ScenarioEntry.ComposePriceText(
    modifier: Modifier = Modifier,
    formatPrice: (String) -> String = ::defaultFormatPrice,
    formatMustBuyAmount: (String, Int) -> String = ::defaultFormatMustBuyAmount,
    normalStyle: SpanStyle = ScenarioEntryHolder.normalSpanStyle(),
    discountedStyle: SpanStyle = ScenarioEntryHolder.discountedSpanStyle()
) {
    // A missing price stays null, which yields an empty builder, so the text renders
    // empty.
    val symbol_price = detail.specialPriceStr
    // Per-unit promotion and per-unit mix-and-match scenarios get the discounted style; every
    // other scenario id gets the normal style.
    val model = PriceModelAnnotatedStringBuilder(
        price = symbol_price,
        mustBuyCount = detail.mustBuyAtLeast,
        formatPrice = formatPrice,
        formatMustBuyAmount = formatMustBuyAmount,
        style = when (
            ScenarioEntryHolder.isPerUnitPromotion(scenarioId) ||
                    ScenarioEntryHolder.isPerUnitMixAndMatch(scenarioId)
        ) {
            true -> discountedStyle
            else -> normalStyle
        }
    )
    Text(
        text = model.toAnnotatedString(),
        modifier = modifier
    )
}

/**
 * Is composable because its default style reads the composition; a null price yields an empty
 * builder, otherwise one span in the given style.
 */
@Composable
fun PriceModelAnnotatedStringBuilder(
    formatPrice: (String) -> String = ::defaultFormatPrice,
    formatMustBuyAmount: (String, Int) -> String = ::defaultFormatMustBuyAmount,
    price: String?,
    mustBuyCount: Int? = null,
    style: SpanStyle = ScenarioEntryHolder.normalSpanStyle(),
): AnnotatedString.Builder {
    val result = AnnotatedString.Builder().apply {
        price?.let { priceStr ->
            withStyle(style) {
                // The count wraps the already formatted price, so with the defaults a price of "2"
                // and a count of 3 becomes "3 for $2".
                if (mustBuyCount != null) {
                    append(formatMustBuyAmount(formatPrice(priceStr), mustBuyCount))
                    // Leaving here keeps the bare price from being appended a second time after
                    // the must-buy text.
                    return@withStyle
                }
                append(formatPrice(priceStr))
            }
        }
    }
    return result
}

/**
 * Same size as the normal style but bold, with a fixed color unless the caller overrides it.
 */
@Composable
fun ScenarioEntryHolder.discountedSpanStyle(
    color: Color = Color(0xFFEE3124),
    fontSize: TextUnit = 18.sp,
    fontWeight: FontWeight = FontWeight.Bold
): SpanStyle {
    return SpanStyle(
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight
    )
}

/**
 * The default color reads the currently provided app colors and falls back to ProductsAppColors
 * when none is provided, which is why this needs a composable context.
 */
@Composable
fun ScenarioEntryHolder.normalSpanStyle(
    color: Color = (ProductsAppColorsProvider.current ?: ProductsAppColors).primaryTextColor(),
    fontSize: TextUnit = 18.sp,
    fontWeight: FontWeight = FontWeight.Normal
): SpanStyle {
    return SpanStyle(
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight
    )
}

/**
 * Text that does not parse as a number comes back unchanged; otherwise the value picks a dollar,
 * cent or FREE form, and values of 1.0 or more fall to the last branch, so "12.5" becomes "$12.5".
 */
fun defaultFormatPrice(priceStr: String): String {
    val price = priceStr.toDoubleOrNull()
        ?: return priceStr
    return when {
        // For example "-1.5" becomes "-$1.5": the leading minus is cut off and put back before the
        // dollar sign.
        price <= -1.0 -> "-$" + priceStr.substring(1)
        // Values above -1.0 up to, but not including, 1.0 are shown as cents or "FREE". The digits
        // are taken from the original string, not from the parsed value.
        price < 1.0 -> when (sign(price)) {
            -1.0 -> {
                when {
                    // For example "-.5" and "-0.5" both become "-50¢", padding a single digit with
                    // a trailing zero.
                    priceStr.startsWith("-.") -> "-" + priceStr.substring(2).padEnd(2, '0') + "¢"
                    priceStr.startsWith("-0.") -> "-" + priceStr.substring(3).padEnd(2, '0') + "¢"
                    else -> "¢" + priceStr
                }
            }
            // Any zero value, such as "0" or "0.00", shows as FREE.
            0.0 -> "FREE"
            1.0 -> {
                when {
                    // "0.05" becomes "05¢" and ".5" becomes "50¢"; padding only widens to two
                    // digits and never trims longer fractions.
                    priceStr.startsWith(".") -> priceStr.substring(1).padEnd(2, '0') + "¢"
                    priceStr.startsWith("0.") -> priceStr.substring(2).padEnd(2, '0') + "¢"
                    else -> "¢" + priceStr
                }
            }
            else -> priceStr
        }
        else -> "$" + priceStr
    }
}

/**
 * A count below 2, including zero or a negative count, shows the price alone with no "for" prefix.
 */
fun defaultFormatMustBuyAmount(symboledPrice: String, mustBuyCount: Int): String {
    return if (mustBuyCount < 2) {
        symboledPrice
    } else {
        "$mustBuyCount for $symboledPrice"
    }
}
