/*
 * Opens TSMCOfferDetailsFragment in the started app by navigating with an offerId argument,
 * against offers and taxonomy held by the StandInServer. The first test waits for the Compose
 * texts and a ready clip button, adds a recording analytics logger just before the click, then
 * checks the claim in OffersDataSource, the button's clipped state, the logged events and the See
 * all link's navigation. The second asks for an id the service lacks and expects the generic error
 * AlertDialog. tearDown removes the logger and the held taxonomy.
 */
package com.caltano.tsmc.offers

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.appcompat.app.AlertDialog
import analytics.AnalyticsClient
import analytics.AnalyticsEventLogger
import com.caltano.tsmc.composeTexts
import com.caltano.tsmc.tapInCompose
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import com.caltano.tsmc.closeStartedApps
import offers3.OffersDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.OffersStandIn
import stubs.server.StandInServer
import stubs.server.TaxonomyStandIn
import sysnify.com.luckyrelationshop.R
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The offer details screen from the started app: it shows the offers service's offer with its category, its clip button
 * claims it and its category's "See all" opens the category's offers; an offer the service does not hold shows the error dialog.
 */
@RunWith(RobolectricTestRunner::class)
class OfferDetailsFromStartTest {
    /**
     * A CopyOnWriteArrayList, so the logger can add events from other threads while idleUntil
     * reads the list on the test thread.
     */
    private val events = CopyOnWriteArrayList<String>()
    /**
     * Only event names are recorded; attributes and default attributes are ignored.
     */
    private val recorder = object : AnalyticsEventLogger {
        override val loggerName = "recording"
        override fun setDefaultAttribute(attrName: String, attrValue: String) {}
        override fun logEvent(eventName: String, attributes: Map<String, String>) { events += eventName }
    }

    @After
    fun tearDown() {
        // AnalyticsClient is used statically, so its loggers outlive the test; the recorder is
        // removed even when the test failed before adding it.
        AnalyticsClient.removeLogger(recorder)
        closeStartedApps()
        stopKoin()
        StandInServer.stop()
        StandInServer.data.remove("taxonomy")
    }

    @Test
    fun theScreenShowsTheServicesOfferAndItsClipButtonClaimsIt() {
        // The service holds its offers before the shopper signs in: the app's first fetch after sign-in is cached.
        OffersStandIn.hold(listOf(OffersStandIn.offer("offer-1", "Milk", "dairy", 50), OffersStandIn.offer("offer-2", "Bread", "bakery", 75)))
        // Only the bakery node is held; it supplies the name in Bread's "See all Bakery offers"
        // link.
        TaxonomyStandIn.hold(listOf(TaxonomyStandIn.taxonomy("Mobile/P+C", "Products and Coupons", listOf(TaxonomyStandIn.node("bakery", "Bakery", "itemList")))))
        signedIn()
        val activity = signedInMainActivity()
        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.tsmcOfferDetailsFragment, bundleOf("offerId" to "offer-2"))
        assertTrue(idleUntil { activity.shown() is TSMCOfferDetailsFragment })
        val screen = activity.shown()!!.requireView()
        // "75¢ off" comes from the offer's value of 75.
        assertTrue("the screen shows ${activity.composeTexts(screen)}", idleUntil(60_000) { activity.composeTexts(screen).containsAll(listOf("75¢ off", "Bread", "See all Bakery offers")) })
        val clip = screen.findViewById<TextView>(R.id.offerDetailsClipButton)!!
        // The click waits until the button is shown, enabled and labelled "Clip Coupon", so it
        // lands on a ready button.
        assertTrue(idleUntil(30_000) { clip.isShown && clip.isEnabled && clip.text == "Clip Coupon" })

        // The recorder is added only now, so events from loading the screen are not in the list.
        AnalyticsClient.addLogger(recorder)
        clip.performClick()

        val offers = GlobalContext.get().get<OffersDataSource>()
        // Only offer-2 may be claimed; offer-1 stays unclaimed.
        assertTrue(idleUntil(60_000) { offers.claimedAndRedeemedOffers().blockingGet().claimedOffers?.map { it.id } == listOf("offer-2") })
        assertTrue("a clipped offer's button says so and is off", idleUntil(30_000) { clip.text == "Clipped" && !clip.isEnabled })
        // The claim's analytics report its success, and no failure.
        assertTrue(events.toString(), idleUntil { "coupon_clip_success" in events } && "coupon_clip_failure" !in events)

        // tapInCompose finds the link by its text within the screen.
        activity.tapInCompose("See all Bakery offers", screen)
        assertTrue(idleUntil { activity.shown() is TSMCOffersCategoryDetailsFragment })
        // The category screen receives the offer's category, bakery, as its categoryId argument.
        assertEquals("bakery", activity.shown()!!.requireArguments().getString("categoryId"))
    }

    @Test
    fun anOfferTheServiceDoesNotHoldShowsTheErrorDialog() {
        // offer-9, used below, is not among the held offers.
        OffersStandIn.hold(listOf(OffersStandIn.offer("offer-1", "Milk", "dairy", 50)))
        signedIn()
        val activity = signedInMainActivity()
        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.tsmcOfferDetailsFragment, bundleOf("offerId" to "offer-9"))

        assertTrue(idleUntil(60_000) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's message must equal the app's generic error body string.
        assertEquals(activity.getString(R.string.swiftly_framework_generic_error_body), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
