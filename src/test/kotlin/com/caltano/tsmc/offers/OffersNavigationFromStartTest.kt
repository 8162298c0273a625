/*
 * Starts MainActivity and waits for its nav graph. For each offers direction it looks up the
 * action on its source screen inside the logged-in nested graph and checks where it leads. For the
 * details screen it also parses the arguments after the defaults are filled in.
 */
package com.caltano.tsmc.offers

import android.os.Looper
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import com.caltano.tsmc.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sysnify.com.luckyrelationshop.R
import java.time.Duration

/** The offers screens' directions lead, in the started app's graph, from their screen to the one they name, with arguments it reads. */
@RunWith(RobolectricTestRunner::class)
class OffersNavigationFromStartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun eachOffersDirectionLeadsToItsScreenWithItsArguments() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen sets its graph once it has moved past its splash.
        val deadline = System.currentTimeMillis() + 10_000
        // Reading the graph throws until it has been set, so the main looper is advanced in 100 ms
        // steps until the read stops throwing or 10 seconds pass; after a timeout the next line
        // throws.
        while (runCatching { activity.navController.graph }.isFailure && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        val loggedIn = activity.navController.graph.findNode(R.id.loggedInNavGraph) as NavGraph
        // Finds the action on the source node, then its destination inside the logged-in graph; a
        // missing node or action fails the test with a null-pointer error.
        fun target(from: Int, directions: NavDirections) =
            loggedIn.findNode(loggedIn.findNode(from)!!.getAction(directions.actionId)!!.destinationId)!!

        val details = target(R.id.tsmcClaimedOffersFragment, ClaimedOffersDirections.actionToOfferDetails("offer-1", "dairy"))
        assertEquals(R.id.tsmcOfferDetailsFragment, details.id)
        // The search direction carries only the offer id; addInDefaultArgs supplies the screen's
        // defaults, so the parsed arguments are expected to be offer-2, null and 0.
        val args = TSMCOfferDetailsFragmentArgs.fromBundle(details.addInDefaultArgs(OfferSearchDirections.actionToOfferDetails("offer-2").arguments)!!)
        assertEquals(TSMCOfferDetailsFragmentArgs("offer-2", null, 0), args)
        assertEquals(R.id.tsmcOfferDetailsFragment,
            target(R.id.tsmcOfferSearchFragment, OfferSearchDirections.actionToOfferDetails("offer-2")).id)
        assertEquals(R.id.tsmcOfferDetailsFragment,
            target(R.id.tsmcOffersCategoryDetailsFragment, OffersCategoryDetailsFragmentDirections.create("offer-3")).id)
        assertEquals(R.id.tsmcOffersCategoryDetailsFragment,
            target(R.id.tsmcOfferDetailsFragment, OfferDetailsDirections2.actionToCategoryDetails(categoryId = "dairy")).id)
        assertEquals(R.id.tsmcOffersCategoryDetailsFragment,
            target(R.id.tsmcOffersTaxonomyMenuFragment, TaxonomyMenuDirections.actionToCategoryDetails()).id)
        assertEquals(R.id.tsmcOffersCategoryDetailsFragment,
            target(R.id.tsmcClaimedOffersFragment, OfferDetailsDirections.actionToCategoryDetails()).id)
    }
}
