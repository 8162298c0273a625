package listproducts.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.banner.ComposePriceText as ProductPriceText
import app.banner.normalSpanStyle
import app.banner.discountedSpanStyle
import pricestatus.PriceStatus
import model2.ScenarioEntry
import model2.PreviewProduct
import statuscodes.available
import statuscodes.failed
import statuscodes.loading

/*
    DEFAULT COMPOSABLE APPEARANCES
*/

/**
 * Renders the price of this product according to its load state and price status.
 *
 * @param isLoaded whether the price status is known; [composeLoading] is shown otherwise
 * @param priceStatus the status code compared against the [PriceStatus] codes
 * @param composePrice shown when the status is available
 * @param composeFailedPrice shown when the status is failed
 * @param composeLoading shown while the status is not loaded
 * @param composeIndeterminate shown for any other status code
 */
@Composable
fun PreviewProduct.ComposePriceText(
    isLoaded: Boolean,
    priceStatus: Int,
    composePrice: @Composable (PreviewProduct) -> Unit = { DefaultComposablePrice(it) },
    composeFailedPrice: @Composable () -> Unit,
    composeLoading: @Composable () -> Unit = { DefaultPriceLoadingState() },
    composeIndeterminate: @Composable (Int) -> Unit = { DefaultPriceIndeterminateState(it) },
) {
    // When isLoaded is false the loading state is shown whatever priceStatus holds, so a stale
    // status code is never rendered.
    if (isLoaded) {
        when (priceStatus) {
            PriceStatus.available -> composePrice(this)
            // composeFailedPrice has no default, so every caller must supply the failed rendering.
            PriceStatus.failed -> composeFailedPrice()
            else -> composeIndeterminate(priceStatus)
        }
    } else {
        composeLoading()
    }
}

/**
 * Default failed price composable, shows [errorText] styled with [errorStyle].
 *
 * @param modifier the [Modifier] for the text
 * @param errorText the text to show, "Price failed" by default
 * @param errorStyle the [TextStyle] to use for the failed price
 * @param errorAction invoked when the text is clicked
 */
@Composable
fun DefaultFailedPrice(
    modifier: Modifier = Modifier,
    errorText: String = "Price failed",
    errorStyle: TextStyle = TextStyle.listProductsPriceFailed(),
    errorAction: () -> Unit = {}
) {
    // clickable is applied even with the default no-op errorAction, so the text always takes click
    // input.
    Text(
        errorText,
        modifier.clickable(onClick = errorAction),
        style = errorStyle,
    )
}

/**
 * Default indeterminate state composable.
 *
 * @param slState the price status code
 * @param defaultLoadingStyle shown when [slState] is the loading status
 * @param hintErrorStyle shown for any other status
 */
@Composable
fun DefaultPriceIndeterminateState(
    slState: Int,
    defaultLoadingStyle: @Composable () -> Unit = { DefaultPriceLoadingState() },
    hintErrorStyle: @Composable () -> Unit = { DefaultFailedPrice() },
) {
    // Any code other than the loading status falls through to the failed text, including codes the
    // caller never defined. A status still reported as loading after isLoaded turns true keeps
    // showing the progress bar.
    when (slState) {
        PriceStatus.loading -> defaultLoadingStyle()
        else -> hintErrorStyle()
    }
}

/**
 * Default unavailable price composable.
 *
 * @param unavailableText the text to show
 * @param unavailTextStyle the [TextStyle] for unavailability
 */
@Composable
fun DefaultPriceUnavailableText(
    unavailableText: String = "Not Available at this Store",
    unavailTextStyle: TextStyle = TextStyle.listProductsPriceUnavailable(),
) {
    Text(
        unavailableText,
        style = unavailTextStyle
    )
}

/**
 * Shows the product's price, or the unavailable text when the product has no price.
 */
@Composable
fun DefaultComposablePrice(
    productSummary: PreviewProduct,
    defaultText: String = "Not Available at this Store",
    unavailableTextStyle: TextStyle = TextStyle.listProductsPriceUnavailable(),
    listPriceStyle: SpanStyle = ScenarioEntry.normalSpanStyle(),
    salePriceStyle: SpanStyle = ScenarioEntry.discountedSpanStyle(),
) {
    val price = productSummary.scenario
    // A missing price is treated as not sold at this store rather than as a load failure. This
    // default text matches DefaultPriceUnavailableText's own default.
    if (price == null) {
        DefaultPriceUnavailableText(
            defaultText,
            unavailableTextStyle
        )
    } else {
        price.ProductPriceText(
            normalStyle = listPriceStyle,
            discountedStyle = salePriceStyle,
        )
    }
}

/**
 * Shows a centred progress bar in a full-width 34dp-tall box. The 8dp bar at 0.9 width leaves 13dp
 * above and below; in a 300dp row it is 270dp wide with 15dp each side.
 */
@Composable
fun DefaultPriceLoadingState(
    bulletColor: Color = MaterialTheme.colors.primary,
) {
    Box(
        modifier = Modifier
            .height(34.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        LinearProgressIndicator(
            modifier = Modifier
                .height(8.dp)
                .fillMaxWidth(0.9f),
            color = bulletColor
        )
    }
}

/*
    SMALL DEFAULT STYLE LOGIC BELOW - NO MORE RENDERING
 */

fun TextStyle.Companion.listProductsPriceFailed(
    color: Color = Color.Red,
    fontSize: TextUnit = 14.sp,
    fontWeight: FontWeight = FontWeight.Bold,
    lineHeight: TextUnit = 18.sp,
    textDecoration: TextDecoration = TextDecoration.Underline): TextStyle = TextStyle(
    color = color,
    fontSize = fontSize,
    fontWeight = fontWeight,
    lineHeight = lineHeight,
    textDecoration = textDecoration
)

/**
 * Same size, weight and line height as listProductsPriceFailed, differing only in colour and
 * underline, so the unavailable and failed texts take the same space.
 */
fun TextStyle.Companion.listProductsPriceUnavailable(
    color: Color = Color.Gray,
    fontSize: TextUnit = 14.sp,
    fontWeight: FontWeight = FontWeight.Bold,
    lineHeight: TextUnit = 18.sp,
    textDecoration: TextDecoration = TextDecoration.None): TextStyle = TextStyle(
    color = color,
    fontSize = fontSize,
    fontWeight = fontWeight,
    lineHeight = lineHeight,
    textDecoration = textDecoration
)
