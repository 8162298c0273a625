/*
 * Chooses and draws the compact price area for a shopping-list product in Jetpack Compose.
 * priceRouter picks one of four composable slots from a visibility flag and an integer load state.
 * renderPriceText supplies default slots, and its loaded slot places an optional promotion banner
 * above renderPrice. renderPrice matches the ProductInfo type and the types of its base and promo
 * prices against a fixed order of layouts, falling back to the generic ProductPrice.
 */
package app.shoppinglist2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.banner.ProductCompactPriceText
import app.banner.ProductCompactSecondaryPriceText
import app.banner.ProductPrice
import app.productprice.ProductBanner
import app.productprice.formatPriceWithDefaults
import app.products.theme.ProductsTheme
import model2.PreviewProduct
import model2.ProductInfo
import model2.asFilterItem
import model2.asListItem
import model2.asPriceItem
import model2.asPromoItem
import model2.asRankedPriceItem
import model2.asSearchItem
import model2.asStyleItem
import model2.findStyleItem
import model2.isOnSale
import offers.model.Offer
import pricestate.getErrorState
import pricestate.getLoadedState
import sysnify.com.luckyrelationshop.R

/**
 * Draws exactly one slot inside a Box that carries the caller's modifier. Visibility is checked
 * first, so a hidden price shows composeHiddenPrice even when priceType is the error state. A
 * priceType that is neither the loaded nor the error state is passed unchanged to composeOther.
 */
@Composable
public fun PreviewProduct.priceRouter(
    modifier: Modifier = Modifier,
    isPriceVisible: Boolean,
    priceType: Int,
    composePrice: @Composable (PreviewProduct) -> Unit,
    composeFailedPrice: @Composable () -> Unit,
    composeHiddenPrice: @Composable () -> Unit = ShoppingListPricingComposables.instance.getStoreNotSelectedTextLambda(),
    composeOther: @Composable (Int) -> Unit = ShoppingListPricingComposables.instance.getIndexedPriceTextLambda()
) {
    Box(modifier = modifier) {
        if(isPriceVisible) {
            val companion = Offer.Companion
            // Loaded is tested before error, and composePrice receives the receiver product
            // itself.
            if(priceType == companion.getLoadedState()) {
                composePrice(this@priceRouter)
            } else if(priceType == companion.getErrorState()) {
                composeFailedPrice()
            } else {
                composeOther(priceType)
            }
        } else {
            composeHiddenPrice()
        }
    }
}

/**
 * Forwards every argument to priceRouter and differs from it only in its defaults;
 * composeFailedPrice has no default and must be supplied. priceRouter hands composePrice this same
 * receiver, so the banner and the price below it describe one product.
 */
@Composable
public fun PreviewProduct.renderPriceText(
    modifier: Modifier = Modifier,
    isPriceVisible: Boolean,
    priceType: Int,
    composePrice: @Composable (PreviewProduct) -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Banner comes first for these promo directives
            (this@renderPriceText.price as? ProductInfo)?.let { productInfo ->
                val promoItem = productInfo.promoPrice ?: productInfo.basePrice
                // Reads promoPrice first and falls back to basePrice, so a product with no promo
                // price can still get a banner from its base price.
                val style = productInfo.prices.findStyleItem()
                val hasPromo = promoItem?.asFilterItem() != null || promoItem.asPromoItem() != null || promoItem.asSearchItem() != null
                // A style item among all prices, or a buy-style item on the chosen price, is
                // enough to reserve the banner row. With neither, the price row sits at the top of
                // the column.
                if (style != null || hasPromo) {
                    // The fixed 28 dp height keeps the price below at the same offset for every
                    // product that has a banner.
                    Row(modifier = Modifier
                        .height(28.dp)
                        .fillMaxWidth()
                    ) {

                        ProductBanner(
                            impressionModifier = Modifier.fillMaxWidth(),
                            product = this@renderPriceText,
                            modifier = Modifier.fillMaxWidth(),
                            buySaveMoreQ = stringResource(
                                R.string.swiftly_products_price_detailed_buy_save
                            ),
                            buyMoreQ = stringResource(
                                R.string.swiftly_products_price_detailed_buy_get
                            ),
                            buyAndGetQ = stringResource(
                                R.string.tsmc_products_price_detail_buy_get_free
                            ),
                            buyTitle = stringResource(
                                R.string.swiftly_products_price_detailed_buy_get
                            )
                        )
                    }
                }
            }

            Row(modifier = Modifier.align(Alignment.Start)) {
                // Height is capped at 50 dp and set to the content's minimum intrinsic height, and
                // width takes the maximum intrinsic width. The price block therefore shrinks to
                // its text instead of filling the start-aligned row.
                Column(
                    modifier = Modifier
                        .heightIn(max = 50.dp)
                        .height(IntrinsicSize.Min)
                        .width(IntrinsicSize.Max)
                ) {renderPrice(
                    product = it,
                    isPriceVisible = isPriceVisible
                )}
            }
        }
    },
    composeFailedPrice: @Composable () -> Unit,
    composeHiddenPrice: @Composable () -> Unit = ShoppingListPricingComposables.instance.getStoreNotSelectedLambda(),
    composeOther: @Composable (Int) -> Unit = ShoppingListPricingComposables.instance.getIndexedPriceLambda()
) {
    priceRouter(
        modifier = modifier,
        isPriceVisible = isPriceVisible,
        priceType = priceType,
        composePrice = composePrice,
        composeFailedPrice = composeFailedPrice,
        composeHiddenPrice = composeHiddenPrice,
        composeOther = composeOther
    )
}

/**
 * Tests the branches in order, and the first match wins. A price that is not a ProductInfo makes
 * every type check false and falls through to ProductPrice with a null product. When a matched
 * branch's conversion returns null, the let body is skipped and nothing is drawn; no later branch
 * is tried.
 */
@Composable
public fun renderPrice(product: PreviewProduct, isPriceVisible: Boolean) {
    ProductsTheme {
        // Passed as freeQ to every formatPriceWithDefaults call, so all branches show a free price
        // with the same text.
        val qFreeText = stringResource(R.string.tsmc_product_price_free)
        val productInfo = product.price as? ProductInfo
        // Only the promo type is checked here, so a split fixed promo is handled by this branch
        // whatever the base type is. The ranked item's amount and count fill the template, in the
        // sale colour, with empty primary text.
        if ((productInfo?.type == "Promotion") && (productInfo.promoPrice?.type == "SplitPriceFixedPrice")) {
            productInfo.promoPrice.asRankedPriceItem()?.let { item ->
                val qBase = stringResource(R.string.swiftly_products_price_split_fixed)
                ProductCompactSecondaryPriceText(
                    primaryText = "",
                    secondaryText = String.format(qBase, formatPriceWithDefaults(item.amount, productInfo.sb, productInfo.unit, freeQ = qFreeText), item.count),
                    primaryStrikethrough = ProductsTheme.colors.strikethrough,
                    secondaryTextStyle = TextStyle(color = colorResource(R.color.swiftly_products_price_sale_text_color))
                )
            }
        } else if ((productInfo?.type == "Promotion") && (productInfo.basePrice?.type == "SplitPriceFixedPrice") && (productInfo.promoPrice?.type == "FixedPrice")) {
            // Reached only when the base price is split and the promo is fixed; only the promo
            // amount is formatted.
            productInfo.promoPrice.asPriceItem()?.let { item ->
                val qBase = stringResource(R.string.tsmc_products_price_reg_split_fixed_promo)
                ProductCompactSecondaryPriceText(
                    primaryText = "",
                    secondaryText = String.format(qBase, formatPriceWithDefaults(item.amount, productInfo.sb, productInfo.unit, freeQ = qFreeText)),
                    primaryStrikethrough = ProductsTheme.colors.strikethrough,
                    secondaryTextStyle = TextStyle(color = colorResource(R.color.swiftly_products_price_sale_text_color))
                )
            }
        } else if ((productInfo?.type == "Promotion") && (productInfo.basePrice?.type == "FixedPrice") && (productInfo.promoPrice?.type == "FixedDiscount")) {
            // Both conversions must succeed. The base amount and the discount amount fill the
            // template in the normal card colour, with no strikethrough.
            productInfo.basePrice.asPriceItem()?.let { p ->
                productInfo.promoPrice.asStyleItem()?.let { s ->
                    val qBase = stringResource(R.string.tsmc_product_price_percent_discount)
                    ProductCompactPriceText(
                        text = String.format(
                            qBase,
                            formatPriceWithDefaults(p.amount, productInfo.sb, productInfo.unit, freeQ = qFreeText),
                            formatPriceWithDefaults(s.amount, productInfo.sb, productInfo.unit, freeQ = qFreeText)
                        ),
                        primaryTextStyle = TextStyle(color = colorResource(R.color.swiftly_products_product_card_text_color)),
                        primaryStrikethrough = null
                    )
                }
            }
        } else if ((productInfo?.type == "Promotion") && (productInfo.promoPrice?.type == "PercentDiscount")) {
            // Example: a Promotion with a FixedPrice base and a PercentDiscount promo misses the
            // branch above, because its promo is not FixedDiscount, and lands here. The base
            // amount and the percent followed by "%" fill the same template.
            productInfo.promoPrice.asListItem()?.let { si ->
                val qBase = stringResource(R.string.tsmc_product_price_percent_discount)
                ProductCompactPriceText(
                    text = String.format(qBase, formatPriceWithDefaults( productInfo.basePrice?.amount, productInfo.sb, productInfo.unit, freeQ = qFreeText), "${si.percent}%"),
                    primaryTextStyle = TextStyle(color = colorResource(R.color.swiftly_products_product_card_text_color)),
                    primaryStrikethrough = null
                )
            }
        } else if ((productInfo?.type == "Promotion") && (productInfo.promoPrice?.type in arrayOf("BuyGetPercentDiscount", "BuyGetFixedDiscount", "BuyGetFixedPrice"))) {
            // This branch has no let guard, so it always draws. It uses the base amount, and uses
            // the first non-null buy-get item's amount only when the base price or its amount is
            // null.
            val price = productInfo.promoPrice.asPromoItem() ?: productInfo.promoPrice.asFilterItem() ?: productInfo.promoPrice.asSearchItem()
            ProductCompactSecondaryPriceText(
                primaryText = "",
                secondaryText = formatPriceWithDefaults(productInfo.basePrice?.amount ?: price?.amount, productInfo.sb, productInfo.unit, freeQ = qFreeText),
                secondaryTextStyle = TextStyle(color = colorResource(R.color.swiftly_products_price_sale_text_color)),
                primaryStrikethrough = ProductsTheme.colors.strikethrough
            )
        } else if ((productInfo?.type == "Regular") && productInfo.prices.any { it.isOnSale() && (productInfo.basePrice?.type == "FixedPrice") }) {
            // Only isOnSale reads the element, while the FixedPrice test reads basePrice. So a
            // Regular product with a FixedPrice base matches as soon as any one of its prices is
            // on sale, and its base amount is shown in the sale colour.
            ProductCompactSecondaryPriceText(
                primaryText = "",
                secondaryText = formatPriceWithDefaults(productInfo.basePrice?.amount, productInfo.sb, productInfo.unit, freeQ = qFreeText),
                primaryStrikethrough = ProductsTheme.colors.strikethrough,
                secondaryTextStyle = TextStyle(color = colorResource(R.color.swiftly_products_price_sale_text_color))
            )
        } else ProductPrice(

            product = productInfo,
            isPriceVisible = isPriceVisible,
            moreQ = null,
            buyQuantityQ = null,
            buyTitle = stringResource(
                R.string.tsmc_products_price_compact_buy_off
            ),
            priceFormatter = { price, sb, unit, _ -> formatPriceWithDefaults(price, sb, unit, freeQ = qFreeText) },
            // A promotion that none of the branches above handles is laid out with no size and kept invisible
            modifier = if (productInfo?.type == "Promotion") Modifier
                .height(0.dp)
                .width(0.dp)
                .alpha(0f) else Modifier
        )
    }
}
