/*
 * Renders a product's price section from a pricing view state. ProductPricing collects the view
 * model's state flow and passes each state to ProductPrice. ProductPrice draws nothing when the
 * state has no price; otherwise it draws the price followed by a divider. Price picks a layout by
 * the kind of price (regular, no price, price drop or sale), and each kind has its own private
 * composable. All labels and the accent color come from a ProductPricingConfig, whose defaults
 * come from defaultProductPricingConfig.
 */
package app.productdetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.composables.SwiftlyOutlinedTextButton
import app.composables.Tag
import app.product.Price
import app.product.Price.NoPrice
import app.product.Price.PriceDrop
import app.product.Price.RegularPrice
import app.product.Price.Sale
import app.typography.ProductsTheme
import pricing.PricingViewStateContract
import pricing.ProductPricingViewState

@Composable
fun ProductPricing(
    viewModel: PricingViewStateContract,
    config: ProductPricingConfig = defaultProductPricingConfig(),
) {
    // The view model's initialViewState is shown until the flow emits, so the first frame has a
    // state to draw. Each later emission recomposes with the new state.
    val viewState by viewModel.viewStateFlow.collectAsState(viewModel.initialViewState)

    ProductPrice(
        viewState = viewState,
        config = config,
    )
}

@Composable
fun ProductPrice(
    viewState: ProductPricingViewState,
    modifier: Modifier = Modifier,
    config: ProductPricingConfig = defaultProductPricingConfig(),
) {
    // A null price ends the composable before the Column is created, so the whole section, divider
    // included, takes no space.
    val productDetailsPrice = viewState.price ?: return

    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        Price(
            price = productDetailsPrice,
            priceUnavailableText = config.priceUnavailableText,
            selectAStoreText = config.selectAStoreText,
            priceAccentColor = config.priceAccentColor,
            priceDropTagText = config.priceDropTagText,
            saleTagText = config.saleTagText,
        )
        // The divider goes below the price block, inside the same full-width Column.
        productDetailsPrice.ProductDetailsDivider()
    }
}

@Composable
private fun Price.ProductDetailsDivider() {
    // NoPrice gets no divider, because its layout already ends with a padded full-width button.
    if (this !is NoPrice) {
        Divider(modifier = Modifier.padding(16.dp))
    }
}

@Composable
private fun Price(
    price: Price,
    priceUnavailableText: String,
    selectAStoreText: String,
    priceAccentColor: Color,
    priceDropTagText: String,
    saleTagText: String,
) {
    // NoPrice is matched by equality rather than with is, so it is a single value and not a class
    // with instances. The other three kinds are matched by type. Any other Price kind reaches else
    // and renders nothing.
    when (price) {
        is RegularPrice -> RegularPrice(price)
        NoPrice -> priceUnavailableText.PriceUnavailable(selectAStoreText)
        is PriceDrop ->
            price.PriceDrop(
                priceAccentColor = priceAccentColor,
                selectAStoreText = priceDropTagText,
            )

        is Sale ->
            price.PriceSale(
                priceAccentColor = priceAccentColor,
                saleTagText = saleTagText,
            )

        else -> {}
    }
}

@Suppress("CurrentParameters")
@Composable
private fun PriceDrop.PriceDrop(
    priceAccentColor: Color,
    selectAStoreText: String,
) {
    // Both values are placed into the template as they stand. For example, savingsPrice "$1.00"
    // and oldPrice "$3.00" give "$1.00 off $3.00".
    Text(
        text = "$savingsPrice off $oldPrice",
        modifier =
            Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 11.dp,
            ),
        style = ProductsTheme.typography.labelLarge.copy(color = priceAccentColor),
    )

    // The tag shows the text passed as selectAStoreText. Price passes config.priceDropTagText into
    // that parameter.
    Tag(
        text = selectAStoreText,
        modifier =
            Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp,
            ),
    )

    // The dates go into the template unformatted, between "Valid" and a dash.
    Text(
        text = "Valid $startDate - $endDate",
        modifier =
            Modifier.padding(
                horizontal = 16.dp,
            ),
        style = ProductsTheme.typography.bodySmall,
    )
}

@Suppress("CurrentParameters")
@Composable
private fun Sale.PriceSale(
    priceAccentColor: Color,
    saleTagText: String,
) {
    // The struck-through old price appears only when oldPrice is non-null. Without it, the sale
    // starts directly with the Row.
    oldPrice?.let {
        Text(
            text = it,
            modifier =
                Modifier.padding(
                    start = 16.dp,
                    end = 16.dp,
                ),
            style = ProductsTheme.typography.bodySmallStrikethrough,
        )
    }

    Row(
        modifier =
            Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp,
            ),
    ) {
        Text(
            text = newPrice,
            modifier =
                Modifier.padding(
                    end = 16.dp,
                ),
            style = ProductsTheme.typography.labelLarge.copy(color = priceAccentColor),
        )

        // The tag is centered vertically so it lines up with the taller labelLarge price text
        // beside it.
        Tag(
            text = saleTagText,
            modifier = Modifier.align(Alignment.CenterVertically),
        )
    }

    // The line appears only when both values are set. If just one of them is non-null, the whole
    // line is left out, not shown half-filled.
    if (mustBuyAtLeast != null && limitPerCustomer != null) {
        Text(
            text = "Minimum $mustBuyAtLeast • Limit $limitPerCustomer per customer",
            modifier =
                Modifier.padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 2.dp,
                ),
            style = ProductsTheme.typography.bodySmall,
        )
    }

    // This validity line is the same as the one in PriceDrop and always closes the sale block.
    Text(
        text = "Valid $startDate - $endDate",
        modifier =
            Modifier.padding(
                horizontal = 16.dp,
            ),
        style = ProductsTheme.typography.bodySmall,
    )
}

@Composable
private fun RegularPrice(price: RegularPrice) {
    Text(
        text = price.price,
        modifier =
            Modifier.padding(
                start = 16.dp,
                end = 16.dp,
            ),
        style = ProductsTheme.typography.labelLarge,
    )
}

@Composable
private fun String.PriceUnavailable(selectAStoreText: String) {
    Text(
        text = this,
        modifier =
            Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 8.dp,
            ),
        style = ProductsTheme.typography.bodyMedium,
    )

    SwiftlyOutlinedTextButton(
        modifier =
            Modifier.fillMaxWidth().padding(16.dp),
        text = selectAStoreText,
    )
}

@Composable
fun defaultProductPricingConfig(): ProductPricingConfig =
    ProductPricingConfig(
        priceUnavailableText = "Price unavailable",
        selectAStoreText = "Select a Store for Pricing",
        priceAccentColor = ProductsTheme.colors.accentGreen300,
        priceDropTagText = "Price Drop",
        saleTagText = "Sale",
    )
