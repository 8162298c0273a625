/*
 * Checks the displayPrice extension on ScenarioEntry against hand-built entries. The price helper
 * wraps a fixed promotion (original 4.29, discount 0.50 or 10%, quantity limit 2) with a chosen
 * special price and style tag codes. The tag helper fills in only a type and a code. A null entry
 * or a null special price gives NoPrice. With no tags the special price shows as the regular
 * price, and the tags pick a price drop or a sale.
 */
package app.productdetails2

import app.image.ImageElement
import app.product.Price
import model2.ProductTag
import model2.PromotionDeal
import model2.ScenarioEntry
import org.junit.Assert.assertEquals
import org.junit.Test

/** Which price the product screens show for a product's price at the shopper's store. */
class ProductDisplayPriceTest {
    /**
     * Each string given to price becomes a tag's code unchanged; the type is always "Style".
     */
    private fun tag(code: String) = object : ProductTag {
        override val type = "Style"
        override val code = code
        override val title: String? = null
        override val description: String? = null
        override val value: String? = null
        override val subtitle = ""
        override val adMedia: ImageElement? = null
    }

    private fun price(special: String?, vararg tags: String) = ScenarioEntry.ScenarioEntryData(
        PromotionDeal.PromotionDealData(
            buyQuantity = 1, discountPercentStr = "10%", effectiveDateStr = "Jan 1", expirationDateStr = "Jan 7", getQuantity = 1,
            modelId = 0, originalPriceStr = "4.29", products = emptyList(), quantityLimit = 2, splitPriceSinglesPriceStr = null,
            splitPriceSinglesPriceOverbuyQuantityStr = null, mixAndMatchId = null, discountAmountStr = "0.50", specialPriceStr = special,
            termsAndConditions = "", discountType = null, savingsQuantity = null, mustBuyAtLeast = null,
        ),
        "RegularPerUnitFixedPrice", tags.map { tag(it) }, 0,
    )

    @Test
    fun noPriceAtTheStoreIsNoPrice() {
        assertEquals(Price.NoPrice, (null as ScenarioEntry?).displayPrice())
        assertEquals(Price.NoPrice, price(null).displayPrice())
    }

    @Test
    fun theTagsChooseAPriceDropOrASaleOverTheRegularPrice() {
        assertEquals(Price.RegularPrice("3.79"), price("3.79").displayPrice())
        // Both tags are present and PriceDrop is chosen, so a price drop wins over a sale;
        // original 4.29, special 3.79, 0.50, 10% and limit 2 all come from the promotion.
        assertEquals(Price.PriceDrop("4.29", "3.79", "0.50", "10%", null, 2, "Jan 1", "Jan 7"), price("3.79", "Style/PriceDrop", "Style/Sale").displayPrice())
        // A sale carries the original and special prices but not the discount amount or percent.
        assertEquals(Price.Sale("4.29", "3.79", null, 2, "Jan 1", "Jan 7"), price("3.79", "Style/Sale").displayPrice())
    }
}
