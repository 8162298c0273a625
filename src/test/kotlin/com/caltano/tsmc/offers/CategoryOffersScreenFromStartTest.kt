/*
 * Runs the started app against the StandInServer, with a taxonomy of one merchandised root over
 * item-list categories, then opens a category from the offers menu and checks its
 * OfferSummaryWrapperView cards. The first test reads one card's Compose semantics for the expiry
 * row's position and text, invokes the clip action and confirms the claim through
 * OffersDataSource. The second opens the sort sheet and checks the new order. Taxonomy, offers and
 * ads are held before signedInMainActivity builds the screen. tearDown closes the started apps and
 * removes the held taxonomy and ad data.
 */
package com.caltano.tsmc.offers

import android.view.View
import android.widget.RadioButton
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import app.coupon.OfferSummaryWrapperView
import com.caltano.tsmc.account.texts
import com.caltano.tsmc.composeNodes
import com.caltano.tsmc.composeTexts
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import com.caltano.tsmc.closeStartedApps
import offers3.OffersDataSource
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import sysnify.com.luckyrelationshop.R
import stubs.server.AdsStandIn
import stubs.server.OffersStandIn
import stubs.server.StandInServer
import stubs.server.TaxonomyStandIn

/** A category's offers from the offers menu: a category opens the screen of the stand-in's offers in it, and an offer's clip there claims it. */
@RunWith(RobolectricTestRunner::class)
class CategoryOffersScreenFromStartTest {
    /**
     * Besides stopping the server, the held taxonomy and singleAd entries are removed from its
     * data by key, so a later test does not see them.
     */
    @After
    fun tearDown() {
        closeStartedApps()
        stopKoin()
        StandInServer.stop()
        listOf("taxonomy", "singleAd").forEach { StandInServer.data.remove(it) }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aCategoryOfTheMenuListsItsOffersAndAnOffersClipThereClaimsIt() {
        // Links are given on both sides: the root lists its children, and each child names the
        // root as its parent.
        val root = "Mobile/P+C/Coupon/RootCategoryId"
        signedIn()
        TaxonomyStandIn.hold(listOf(TaxonomyStandIn.taxonomy("Mobile/P+C", "Products and Coupons", listOf(
            TaxonomyStandIn.node(root, "Coupons", "merchandised", children = listOf("dairy", "bakery")),
            TaxonomyStandIn.node("dairy", "Dairy", "itemList", parents = listOf(root), type = "Coupon"),
            TaxonomyStandIn.node("bakery", "Bakery", "itemList", parents = listOf(root), type = "Coupon"),
        ))))
        // Two offers are dairy and one is bakery, so the Dairy list should hold exactly offer-1
        // and offer-3.
        OffersStandIn.hold(listOf(OffersStandIn.offer("offer-1", "Milk", "dairy", 50), OffersStandIn.offer("offer-2", "Bread", "bakery", 75),
            OffersStandIn.offer("offer-3", "Butter", "dairy", 30)))
        AdsStandIn.hold(emptyList())
        val activity = signedInMainActivity()
        val list = activity.openOffersCategoryFromMenu("Dairy")
        // Lays the list out before reading its children, then keeps only offer cards, which skips
        // other rows such as the sort header.
        val cards = { laidOut(list); (0 until list.childCount).mapNotNull { list.getChildAt(it) as? OfferSummaryWrapperView } }
        // Ids are sorted, so this check ignores display order; the sort test below compares
        // unsorted ids instead.
        val shown = { cards().mapNotNull { it.statefulOffer?.offer?.id }.sorted() }
        // Up to 60 s is allowed for sign-in, taxonomy and offers to reach the list.
        assertTrue(idleUntil(60_000) { shown() == listOf("offer-1", "offer-3") })
        assertTrue(activity.composeTexts(list).containsAll(listOf("Milk", "Butter")))
        assertFalse("an offer of another category is not listed", "Bread" in activity.composeTexts(list))

        // The card's clip control (its call to action, the image beside the offer) is tapped.
        val butter = cards().first { it.statefulOffer?.offer?.id == "offer-3" }
        // The expiry row lies under the card's divider, at four fifths of its height.
        val card = activity.composeNodes(butter)
        val expiry = card.first { n -> n.texts().any { it.startsWith("Expires") } }
        // For a card 200 px tall, the expiry row's top must be at least 160 px down.
        assertTrue("expiry at ${expiry.boundsInRoot} of ${card.first().size}", expiry.boundsInRoot.top >= 0.8f * card.first().size.height)
        // It shows its date whole, in the card's one line: month and day.
        val expiryText = mutableListOf<TextLayoutResult>().also { expiry.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(it) }.single()
        // The text must be "Expires", two digits, a slash and two digits, and hasVisualOverflow
        // must be false, so a cut-off or ellipsized date fails.
        assertTrue("expiry ${expiry.texts()}", expiry.texts().single().matches(Regex("Expires \\d\\d/\\d\\d")) && !expiryText.hasVisualOverflow)
        // The clip control is found as the first clickable node that also has a content
        // description.
        card.first { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.ContentDescription) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()

        val offers = GlobalContext.get().get<OffersDataSource>()
        // The claimed ids must be exactly offer-3, so only the tapped card's offer was claimed.
        assertTrue(idleUntil(60_000) { offers.claimedAndRedeemedOffers().blockingGet().claimedOffers?.map { it.id } == listOf("offer-3") })
    }
    @Test
    fun aCategorysSortHeaderOpensTheSortSheetWhoseChoiceReordersItsOffers() {
        val root = "Mobile/P+C/Coupon/RootCategoryId"
        signedIn()
        TaxonomyStandIn.hold(listOf(TaxonomyStandIn.taxonomy("Mobile/P+C", "Products and Coupons", listOf(
            TaxonomyStandIn.node(root, "Coupons", "merchandised", children = listOf("dairy")),
            TaxonomyStandIn.node("dairy", "Dairy", "itemList", parents = listOf(root), type = "Coupon"),
        ))))
        // Each dairy offer gets ranks in the dairy sort group: Milk has TopDeals rank 1 and
        // ExpiresSoon rank 2, and Butter has the reverse.
        fun offer(id: String, description: String, topDeals: Long, expiresSoon: Long) = OffersStandIn.offer(id, description, "dairy", 50) +
            ("sortGroups" to listOf(mapOf("groupId" to "dairy", "dimensions" to listOf(
                mapOf("dimensionId" to "TopDeals", "rank" to topDeals), mapOf("dimensionId" to "ExpiresSoon", "rank" to expiresSoon)))))
        // The wallet holds an offer of another category too, which has no sort group of the category.
        OffersStandIn.hold(listOf(offer("offer-1", "Milk", 1, 2), OffersStandIn.offer("offer-2", "Bread", "bakery", 75), offer("offer-3", "Butter", 2, 1)))
        AdsStandIn.hold(emptyList())
        val activity = signedInMainActivity()
        val list = activity.openOffersCategoryFromMenu("Dairy")
        val shown = { laidOut(list); (0 until list.childCount).mapNotNull { (list.getChildAt(it) as? OfferSummaryWrapperView)?.statefulOffer?.offer?.id } }
        // Not sorted here: the starting order is Milk then Butter, which is the order of their
        // TopDeals ranks, 1 and 2.
        assertTrue(idleUntil(60_000) { shown() == listOf("offer-1", "offer-3") })

        list.findViewById<View>(R.id.swiftly_offers_sort_container)!!.performClick()
        // The as? cast gives null while the latest dialog is of another kind or absent, so polling
        // continues instead of throwing.
        assertTrue(idleUntil { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.isShowing == true })
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<RadioButton>(R.id.sortLayoutRadioButtonAscendingExpiration)!!.isChecked = true
        // Submit applies the checked radio button.
        sheet.findViewById<View>(R.id.sortLayoutSubmitButton)!!.performClick()

        // Ascending expiration puts Butter (ExpiresSoon rank 1) before Milk (rank 2).
        assertTrue("the category's offers, soonest to expire first", idleUntil(60_000) { shown() == listOf("offer-3", "offer-1") })
    }
}
