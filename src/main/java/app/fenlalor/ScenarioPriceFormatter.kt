/*
 * Formats promotion prices by scenario id. renderStyledPrice builds a SpannableString from a
 * string resource and colors it from the first opening parenthesis to the end, while renderPrice
 * returns a plain label string. Both methods handle the same two groups of ids, split-price ones
 * and per-unit ones, and return null for any other id, so callers must treat null as having no
 * promotional text. Only the split-price group adds a quantity: minimumQuantity in the styled
 * text, requiredQuantity in the label.
 */
package app.fenlalor

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.pricing.PriceRenderer
import app.pricing.formatDiscount
import app.pricing.formatPriceValue
import app.pricing.formatPriceLabel
import model2.DisplayTextSource
import model2.getListPriceValue
import model2.getPriceBigDecimal
import model2.getSalePriceBigDecimal

class ScenarioPriceFormatter(private val context: Context) : PriceRenderer {

    override fun renderStyledPrice(priceSupplier: DisplayTextSource, scenarioId: String): SpannableString? {
        return when (scenarioId) {
            "PromotionPerUnitMixAndMatchSplitPriceFixedPrice", "PromotionPerUnitSplitPriceFixedPrice" -> {
                // The arguments are the list price formatted as a discount, the current price
                // value and the minimum quantity. Either price argument can be null, because each
                // getter result is formatted with a safe call.
                val styledText = SpannableString(
                    context.getString(
                        ProductDetail.splitPriceFormat,
                        priceSupplier.getListPriceValue()?.formatDiscount(true),
                        priceSupplier.getPriceBigDecimal()?.formatPriceValue(),
                        priceSupplier.minimumQuantity.toString()
                    )
                )
                // Highlight everything from the opening parenthesis to the end
                val index = styledText.indexOf("(")
                // The color runs from the first parenthesis found by indexOf to the text's end.
                // The inclusive flags let text inserted at either edge of the span take the color
                // too.
                styledText.setSpan(
                    ForegroundColorSpan(context.resources.getColor(ProductColors.highlight)),
                    index,
                    styledText.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                styledText
            }
            "PromotionPerUnitMixAndMatchPercentDiscount", "PromotionPerUnitMixAndMatchFixedDiscount",
            "PromotionPerUnitMixAndMatchFixedPrice", "PromotionPerUnitPercentDiscount",
            "PromotionPerUnitFixedDiscount", "PromotionPerUnitFixedPrice" -> {
                // This is the same as the split-price case above, but with a per-unit format and
                // no quantity argument.
                val styledText = SpannableString(
                    context.getString(
                        ProductDetail.perUnitPriceFormat,
                        priceSupplier.getListPriceValue()?.formatDiscount(true),
                        priceSupplier.getPriceBigDecimal()?.formatPriceValue()

                    )
                )
                // Highlight everything from the opening parenthesis to the end
                val index = styledText.indexOf("(")
                styledText.setSpan(
                    ForegroundColorSpan(context.resources.getColor(ProductColors.highlight)),
                    index,
                    styledText.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                styledText
            }
            else -> {
                null
            }
        }
    }

    override fun renderPrice(priceSupplier: DisplayTextSource, scenarioId: String): String? {
        // Labels use the sale price through formatPriceLabel, not the list and current prices used
        // by renderStyledPrice.
        return when (scenarioId) {
            "PromotionPerUnitMixAndMatchSplitPriceFixedPrice", "PromotionPerUnitSplitPriceFixedPrice" -> context.getString(
                ProductDetail.splitPriceLabelFormat,
                priceSupplier.getSalePriceBigDecimal()?.formatPriceLabel(),
                priceSupplier.requiredQuantity.toString()
            )
            "PromotionPerUnitMixAndMatchPercentDiscount", "PromotionPerUnitMixAndMatchFixedDiscount",
            "PromotionPerUnitMixAndMatchFixedPrice", "PromotionPerUnitPercentDiscount",
            "PromotionPerUnitFixedDiscount", "PromotionPerUnitFixedPrice" -> context.getString(
                ProductDetail.perUnitLabelFormat,
                priceSupplier.getSalePriceBigDecimal()?.formatPriceLabel()

            )
            else -> {
                null
            }
        }
    }
}
