/*
 * Puts a ProductCompactViewCollection straight into a bare ComponentActivity and inserts three
 * hand-built products with a store selected. It then reads back the Compose semantics of every
 * card. The products come from the test's builders: product sets the price entry, base price and
 * optional style item and promotion, and money gives every amount as a dollar ValueLabel. The
 * assertions look for the names, prices, image descriptions, a single Sale! badge and the buy-two
 * banner text.
 */
package app.banner

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.caltano.feature.products.ui.android.ProductCompactViewCollection
import com.caltano.tsmc.idleUntil
import model2.LabeledValue
import model2.Product
import model2.ProductInfo
import model2.PromotionDeal
import model2.ScenarioEntry
import model2.SearchItem
import model2.ValueGroup
import model2.ValueLabel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The product list's compact views (ProductCompactViewCollection's default holder, AndroidProductCompactViewHolder): each
 * product shows its name, image and price; the banner shows a sale product's badge (its price model a listed promotion
 * type, its scenario a listed one, its style item a sale) and nothing for a product without a style item; a product on a
 * buy-and-get promotion shows the promotion's banner (its price model before the base one), with its quantity and price.
 */
// A screen wide enough for the three cards of the horizontal list.
@Config(qualifiers = "w1024dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class ProductCompactViewCollectionTest {
    /**
     * Each test ends with no Koin context, so the next one starts clean.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aListedProductShowsItsNameImageAndPriceAndASaleProductItsBanner() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val list = ProductCompactViewCollection(activity)
        activity.setContentView(list)
        // A buy-two promotion at 5.00 on the BuyGetFixedPrice model; set as Green Tea's
        // promotionPrice, it is expected to give the BUY 2 SAVE $5 banner.
        val buyTwo = object : SearchItem {
            override val promotionModel = "BuyGetFixedPrice"
            override val type = "Promotion"
            override val price = money("5.00")
            override val priceRange = money("5.00")
            override val maxItems = 2
            override val sortOrder = 1
        }
        // Only Oat Milk has a style item, Style/Sale, so exactly one Sale! badge is expected; Rye
        // Bread has neither a style nor a promotion.
        list.insertProducts(listOf(product("p-1", "Oat Milk", "3.49", "Style/Sale"), product("p-2", "Rye Bread", "2.99", null),
            product("p-3", "Green Tea", "4.19", null, buyTwo)), isStoreSelected = true)

        // A lambda, so each poll collects texts from the cards as they currently are.
        val texts = { nodes(list).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
        // The 15 000 ms limit waits until all three cards are composed; on failure, the message
        // lists the texts seen.
        assertTrue(texts().toString(), idleUntil(15_000) { texts().containsAll(listOf("Oat Milk", "Rye Bread", "Green Tea")) })
        // Prices are matched as substrings, since the shown text may hold more than the bare
        // amount.
        assertTrue(listOf("3.49", "2.99").all { price -> texts().any { price in it } })
        val images = nodes(list).flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        assertTrue(images.containsAll(listOf("Oat Milk", "Rye Bread")))
        assertEquals(1, texts().count { it == "Sale!" })
        assertTrue(texts().toString(), "BUY 2 SAVE $5" in texts())
    }

    /**
     * Walks the views depth first. A Compose root is measured and laid out, then gives its
     * unmerged semantics nodes; a view group recurses into each child; any other view adds
     * nothing.
     */
    private fun nodes(root: View): List<SemanticsNode> = when (root) {
        is ViewRootForTest -> root.apply { measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        is ViewGroup -> (0 until root.childCount).flatMap { nodes(root.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Every amount is in USD with the Dollar denomination and its value kept as a string.
     */
    private fun money(amount: String) = object : ValueLabel { override val currency = "USD"; override val denomination = "Dollar"; override val value = amount }

    /**
     * The name also serves as description, short name and short description, and the price string
     * fills two slots of the deal under scenario Regular.
     */
    private fun product(id: String, name: String, price: String, style: String?, promotion: ValueGroup? = null): Product = Product.ProductData(
        brand = "Brand", categories = emptyList(), description = name, id = id, images = emptyList(), linkedProducts = emptyList(),
        name = name, notices = emptyList(), price = ScenarioEntry.ScenarioEntryData(
            PromotionDeal.PromotionDealData(1, null, null, null, 0, 0, price, emptyList(), 0, null, null, null, null, price, "", null, null, null),
            scenarioId = "Regular", tags = emptyList(), modelId = 0,
        ),
        productDetails = object : ProductInfo {
            // A style item exists only when style is given; listOfNotNull turns null into an empty
            // priceInfo, which is the product-without-style case.
            override val priceInfo = listOfNotNull(style?.let { code ->
                object : LabeledValue { override val id = "s-$id"; override val code = code; override val type = "Style"; override val value = null }
            })
            override val scenario = "Regular"
            override val soldBy = "PerUnit"
            override val unit = "Each"
            // The base price always uses the FixedPrice model at the product's own price.
            override val baseInfo = object : ValueGroup {
                override val promotionModel = "FixedPrice"
                override val type = "Base"
                override val price = money(price)
            }
            // Null unless a promotion is passed, as it is only for Green Tea.
            override val promotionPrice = promotion
            override val amountSavings = null
            override val percentSavings = null
            override val mixAndMatchId = null
            override val startDateTime = null
            override val endDateTime = null
            override val totalCost = null
            override val purchaseQuantity = null
            override val savingsQuantity = null
            override val basePrice = null
        },
        shortDescription = name, shortName = name, soldById = 0, unitSize = "1 ct", tags = emptyList(), inventoryQuantity = null, eligibilities = emptyList(),
    )
}
