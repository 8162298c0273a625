/*
 * Renders ScenarioEntry.ComposePriceText alone in a ComposeView inside a themed activity, then
 * reads back the laid-out text and its single span colour. The text comes from the semantics tree:
 * the only node carrying a Text property is asked for its TextLayoutResult. That result's input
 * AnnotatedString holds both the string and its span styles. A third test checks
 * defaultFormatPrice on plain strings.
 */
package app.banner

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import model2.PromotionDeal
import model2.ScenarioEntry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sysnify.com.luckyrelationshop.R
import java.time.Duration

/** The compact price text: a per-unit promotion's price in the discounted style, others in the normal one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposePriceTextTest {
    /**
     * The app theme is set before setup, so the activity's views are created under its styles.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .apply { get().setTheme(R.style.AppTheme) }.setup().get()

    /**
     * Only the price, the scenario id and the must-buy count (the deal's last argument) vary;
     * every other deal value is zero, null or empty.
     */
    private fun entry(scenarioId: String, price: String, mustBuy: Int?) = ScenarioEntry.ScenarioEntryData(
        PromotionDeal.PromotionDealData(0, null, null, null, 0, 0, null, emptyList(), 0, null, null, null, null, price, "", null, null, mustBuy),
        scenarioId, emptyList(), 0,
    )

    /** The text shown and its colour. */
    private fun shown(entry: ScenarioEntry): Pair<String, Color> {
        val view = ComposeView(activity).also { activity.setContentView(it) }
        view.setContent { entry.ComposePriceText() }
        // Three 100 ms idles of the main looper give composition and layout time to finish before
        // the semantics tree is read.
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        // Nodes are read unmerged so the text node is found itself; single fails if no node, or
        // more than one, shows text.
        val node = (view.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .single { it.config.getOrNull(SemanticsProperties.Text) != null }
        val layouts = mutableListOf<TextLayoutResult>()
        // The action fills the list it is given; action!! assumes the node provides one.
        node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        val text = layouts.single().layoutInput.text
        // spanStyles.single() requires exactly one styled span in the shown text.
        return text.text to text.spanStyles.single().item.color
    }

    @Test
    fun perUnitMixAndMatchPriceShowsTheMustBuyCountInTheDiscountedStyle() {
        // A must-buy of 3 with price 5.00 gives the count prefix in the discounted colour.
        assertEquals("3 for $5.00" to Color(0xFFEE3124), shown(entry("PromotionPerUnitMixAndMatchFixedPrice", "5.00", 3)))
    }

    @Test
    fun regularPriceShowsInTheNormalStyleAndASinglePurchaseShowsThePriceAlone() {
        // A must-buy of 1 drops the count, and 0.99 is shown in cents.
        assertEquals("99¢" to Color(0xff000000), shown(entry("RegularPerUnitFixedPrice", "0.99", 1)))
    }

    @Test
    fun defaultPriceTextShowsCentsFreeAndDollars() {
        // Pairwise: negatives keep a leading minus, amounts under a dollar show as cents (0.5 as
        // 50¢), zero shows as FREE, and a non-number passes through unchanged.
        assertEquals(listOf("-$2.50", "-25¢", "FREE", "$5.00", "n/a", "50¢", "-$1.00"),
            listOf("-2.50", "-0.25", "0", "5.00", "n/a", "0.5", "-1.00").map(::defaultFormatPrice))
    }
}
