/*
 * Builds price views directly from a DetailedPriceViewFactory paired with a ScenarioPriceFormatter
 * on the Robolectric application, and reads the resulting TextViews by id. Each call passes a deal
 * or null, a scenario name, an empty list and a boolean. The tests cover a missing deal with the
 * boolean off and on, a known split-price scenario, and an unknown one.
 */
package app.fenlalor

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import model2.PromotionDeal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sysnify.com.luckyrelationshop.R

/**
 * The product details screen's price rows (DetailedPriceViewFactory, as ProductDetailFragment's adapter makes it):
 * without a price the action asks for a store or says the store has no price; a regular split price reads
 * "<quantity> for <price>" without strike-through, its dates and terms below; a scenario it does not know gives a
 * hidden view.
 */
@RunWith(RobolectricTestRunner::class)
class DetailedPriceRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The factory gets its formatter directly rather than through Koin. stopKoin in tearDown still
     * runs in case the application started it.
     */
    private val factory = DetailedPriceViewFactory(context, ScenarioPriceFormatter(context))

    @After
    fun tearDown() = stopKoin()

    /**
     * The fixture deal buys and gets quantity 2, with special price 5.00 and original price 3.00.
     * Only the terms text varies between tests.
     */
    private fun deal(terms: String) = PromotionDeal.PromotionDealData(
        buyQuantity = 2, discountPercentStr = null, effectiveDateStr = "2026-12-01", expirationDateStr = "2026-12-31",
        getQuantity = 2, modelId = 0, originalPriceStr = "3.00", products = emptyList(), quantityLimit = 0,
        splitPriceSinglesPriceStr = null, splitPriceSinglesPriceOverbuyQuantityStr = null, mixAndMatchId = null,
        discountAmountStr = null, specialPriceStr = "5.00", termsAndConditions = terms, discountType = null,
        savingsQuantity = null, mustBuyAtLeast = null,
    )

    @Test
    fun `without a price the action asks for a store, or says the chosen store has none`() {
        // With no deal and the boolean false, the action text asks for a store and is clickable.
        val action = factory.createPriceView(null, "", emptyList(), false).requireViewById<TextView>(R.id.action_text)
        assertEquals("Select a store to see prices", action.text.toString())
        assertEquals(true, action.hasOnClickListeners())
        // The view returned by this second call is discarded, and the assertions re-read the first
        // call's TextView. They therefore pass only if both calls update that same TextView.
        factory.createPriceView(null, "", emptyList(), true)
        assertEquals("Price not available at this store", action.text.toString())
        assertEquals(false, action.hasOnClickListeners())
    }

    @Test
    fun `a regular split price reads quantity for price, unstruck, with its dates and terms`() {
        val view = factory.createPriceView(deal("Limit 4"), "RegularPerUnitSplitPriceFixedPrice", emptyList(), true)
        val listPrice = view.requireViewById<TextView>(R.id.list_price)
        // Quantity 2 and special price 5.00 read as "2 for $5", with the zero cents left off.
        assertEquals("2 for \$5", listPrice.text.toString())
        // Masking paintFlags with STRIKE_THRU_TEXT_FLAG gives 0 only when strike-through is off.
        assertEquals(0, listPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG)
        // The effective and expiry dates shorten to month/day around an en dash, followed by " | "
        // and the terms.
        assertEquals("Valid 12/1 – 12/31 | Limit 4", view.requireViewById<TextView>(R.id.date_text).text.toString())
    }

    @Test
    fun `a scenario the rows do not know gives a hidden view`() {
        // An unmatched scenario name yields a view with visibility GONE rather than an exception.
        val view = factory.createPriceView(deal(""), "NoSuchScenario", emptyList(), true)
        assertEquals(View.GONE, view.visibility)
    }
}
