/*
 * Android-resource bindings for the shared price composables in listproducts.ui: each function
 * here forwards its arguments unchanged to a listproducts.ui counterpart and only adds defaults.
 * Most defaults are read from app string and color resources, so they resolve when the function is
 * composed. Where this package reuses a listproducts.ui name, the call reaches the shared version
 * through an import alias.
 */
package bridge.listproducts.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import app.banner.discountedSpanStyle
import app.banner.normalSpanStyle
import listproducts.ui.ComposePriceText as composePrice
import listproducts.ui.DefaultComposablePrice as defaultComposablePrice
import listproducts.ui.DefaultFailedPrice as defaultFailedPrice
import listproducts.ui.listProductsPriceFailed
import listproducts.ui.DefaultPriceIndeterminateState
import listproducts.ui.DefaultPriceLoadingState
import listproducts.ui.listProductsPriceUnavailable
import listproducts.ui.DefaultPriceUnavailableText as defaultPriceUnavailableText
import model2.PreviewProduct
import model2.ScenarioEntry

/**
 * No defaults come from resources here; composeFailedPrice must be supplied, while the other
 * content slots default to drawing nothing.
 */
@Composable
fun PreviewProduct.ComposePriceText(
    hasPrice: Boolean,
    maxLines: Int,
    priceContent: @Composable (PreviewProduct) -> Unit = {},
    composeFailedPrice: @Composable () -> Unit,
    indeterminateContent: @Composable () -> Unit = {},
    loadingContent: @Composable (Int) -> Unit = {}
) = composePrice(hasPrice, maxLines, priceContent, composeFailedPrice, indeterminateContent, loadingContent)


/**
 * text and textStyle default to the same price-unavailable string and color that
 * DefaultPriceUnavailableText uses, so both show matching unavailable wording.
 */
@Composable
fun DefaultComposablePrice(
    productSummary: PreviewProduct,
    text: String = stringResource(R.string.price_unavailable),
    textStyle: TextStyle = TextStyle.listProductsPriceUnavailable(
        color = colorResource(R.color.price_unavailable_text)
    ),
    normalStyle: SpanStyle = ScenarioEntry.normalSpanStyle(
        colorResource(R.color.price_normal)
    ),
    discountedStyle: SpanStyle = ScenarioEntry.discountedSpanStyle(
        color = colorResource(R.color.price_discounted)
    )
) = defaultComposablePrice(productSummary, text, textStyle, normalStyle, discountedStyle)

/**
 * Both content slots default to empty lambdas; maxLines is passed on as given.
 */
@Composable
fun DefaultIndeterminateState(
    maxLines: Int,
    primaryContent: @Composable () -> Unit = {},
    secondaryContent: @Composable () -> Unit = {}
) = DefaultPriceIndeterminateState(maxLines, primaryContent, secondaryContent)

/**
 * onClick defaults to a no-op, so the failed-price text draws but does nothing on tap unless a
 * handler is passed.
 */
@Composable
fun DefaultFailedPrice(
    modifier: Modifier = Modifier,
    text: String = stringResource(R.string.price_failed),
    textStyle: TextStyle = TextStyle.listProductsPriceFailed(),
    onClick: () -> Unit = {}
) = defaultFailedPrice(modifier, text, textStyle, onClick)

/**
 * The color default is read from the price_loading resource.
 */
@Composable
fun DefaultPriceLoading(color: Color = colorResource(R.color.price_loading)
) = DefaultPriceLoadingState(color)

/**
 * Changing these defaults does not change DefaultComposablePrice, which declares its own copies of
 * them.
 */
@Composable
fun DefaultPriceUnavailableText(
    text: String =  stringResource(R.string.price_unavailable),
    textStyle: TextStyle = TextStyle.listProductsPriceUnavailable(
        color = colorResource(R.color.price_unavailable_text)
    )
) = defaultPriceUnavailableText(text, textStyle)
