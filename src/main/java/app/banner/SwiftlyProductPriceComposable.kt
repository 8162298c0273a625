package app.banner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import model2.ProductInfo
import model2.ValueLabel

/*
 * The source form of the product price layouts: ProductPriceComposables.kt is the compiler output of its two slot
 * lambdas (regularContent, promotionContent), which call ProductPriceComposable.regularPrice/promotionPrice.
 * AndroidProductPriceComposable's ProductPrice lays a product's price out through them.
 */
object ProductPriceComposables {
    /** The display names of the products' units. */
    val unitLabels: Map<String, String> = mapOf("Each" to "ea", "Pound" to "lb", "Ounce" to "oz")

    /** The price as the compact views show it, per the unit's display name when not sold by the unit; "" without a price. */
    fun formatPrice(price: ValueLabel?, soldBy: String, unit: String, unitMap: Map<String, String>): String =
        ProductPriceComposable.formatPrice(price, soldBy, unitMap[unit] ?: unit)

    val regularContent: @Composable (ProductPriceData, Modifier, Modifier) -> Unit =
        { data, noPriceMod, primPriceMod -> ProductPriceComposable.regularPrice(data, noPriceMod, primPriceMod) }

    val promotionContent: @Composable (ProductPriceData, Modifier, Modifier, Modifier) -> Unit =
        { data, noPriceMod, primPriceMod, secondPriceMod -> ProductPriceComposable.promotionPrice(data, noPriceMod, primPriceMod, secondPriceMod) }

    /**
     * A product on a promotion shows the promotion's layout (a promotion with a secondary prefix the secondary one),
     * any other its regular price; a tap on the price is the data's click.
     */
    @Composable
    fun productPrice(
        data: ProductPriceData,
        modifier: Modifier,
        priceModifier: Modifier,
        unitModifier: Modifier,
        regularContent: @Composable (ProductPriceData, Modifier, Modifier) -> Unit,
        tertiaryPromotionContent: @Composable (ProductPriceData, Modifier, Modifier, Modifier) -> Unit,
        secondaryPromotionContent: @Composable (ProductPriceData, Modifier, Modifier, Modifier) -> Unit,
    ) {
        Column(modifier.clickable { data.onPriceClick() }) {
            when {
                (data.productPrice as? ProductInfo)?.promotionPrice == null -> regularContent(data, Modifier, priceModifier)
                data.secondaryPriceSalePrefix != null -> secondaryPromotionContent(data, Modifier, priceModifier, unitModifier)
                else -> tertiaryPromotionContent(data, Modifier, priceModifier, unitModifier)
            }
        }
    }
}

/** The base price; without a store or a base price the no-price text (select a store, or unavailable). */
@Composable
fun ProductPriceComposable.regularPrice(productPriceComposableData: ProductPriceData, noPriceMod: Modifier = Modifier, primPriceMod: Modifier = Modifier) {
    val data = productPriceComposableData
    val product = data.productPrice
    val price = product.baseInfo.price
    if (!data.isStoreSelected || price == null) {
        ProductCompactNoPrice(data.isStoreSelected, data.unavailableText, data.selectAStoreText, noPriceMod)
        return
    }
    Text(data.priceFormatter(price, product.soldBy, product.unit, data.productUnitToDisplayStringMapping), primPriceMod)
}

/** The promotion's price after the primary sale prefix, then the base price after the secondary one. */
@Composable
fun ProductPriceComposable.promotionPrice(
    productPriceComposableData: ProductPriceData,
    noPriceMod: Modifier = Modifier,
    primPriceMod: Modifier = Modifier,
    secondPriceMod: Modifier = Modifier,
) {
    val data = productPriceComposableData
    val product = data.productPrice
    val promotion = (product as? ProductInfo)?.promotionPrice?.price
    if (!data.isStoreSelected || promotion == null) return regularPrice(data, noPriceMod, primPriceMod)
    val format = { price: ValueLabel -> data.priceFormatter(price, product.soldBy, product.unit, data.productUnitToDisplayStringMapping) }
    Text(listOfNotNull(data.primaryPriceSalePrefix, format(promotion)).joinToString(" "), primPriceMod, style = data.promotionPrimaryPriceTextStyle)
    product.baseInfo.price?.let { base ->
        Text(listOfNotNull(data.secondaryPriceSalePrefix, format(base)).joinToString(" "), secondPriceMod, style = data.promotionSecondaryPriceTextStyle)
    }
}
