package app.shoppinglist2

import androidx.compose.ui.graphics.Color
import app.products.theme.ProductColors
import model2.LabeledValue
import model2.PreviewProduct
import model2.ProductDetails
import model2.ProductInfo
import model2.RankedPriceItem
import model2.TitledItem
import model2.ValueGroup
import model2.ValueLabel

/*
 * The product's price members under the names the list's price rows (ShoppingListPricingKt) read them by.
 */

val PreviewProduct.price: ProductDetails? get() = details

/** The price type: the scenario ("Regular", "Promotion"). */
val ProductInfo.type: String get() = scenario
val ProductInfo.promoPrice: ValueGroup? get() = promotionPrice
val ProductInfo.prices: List<LabeledValue> get() = priceInfo
val ProductInfo.sb: String get() = soldBy

/** The price that a price model gives. */
val ValueGroup.amount: ValueLabel? get() = price

/** A split price's quantity: its rank. */
val RankedPriceItem.count: Int get() = rank

/** The percent off that a titled price model gives: its title (as the banner reads a promotion's). */
val TitledItem.percent: String get() = title

/** A struck-out price's colour: the products palette's prefix colour. */
val ProductColors.strikethrough: Color get() = prefixPriceColorText
