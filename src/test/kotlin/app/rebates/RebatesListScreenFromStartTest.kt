package app.rebates

import androidx.navigation.findNavController
import com.caltano.tsmc.composeControl
import com.caltano.tsmc.composeNodes
import com.caltano.tsmc.account.texts
import com.caltano.tsmc.composeTexts
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.offers.TSMCClaimedOffersFragment
import com.caltano.tsmc.shown
import com.caltano.tsmc.showsInCompose
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.tapInCompose
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.signedInMainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.OffersStandIn
import stubs.server.RebatesStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/**
 * The rebates list from the started app: the claimed offers screen (the rewards tab's clipped coupons) lists the shopper's
 * redeemed rebates from the stand-in in its rebates rows (its rebates list model's category list), under their count; a tap
 * on a rebate's card opens its details. Each rebates row is as tall as its content, so the card shows under the count on a
 * phone's first screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RebatesListScreenFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun theClaimedScreenListsTheShoppersRedeemedRebatesAndATapOpensOne() {
        val activity = claimedScreenWithRedeemedR1(listOf(RebatesStandIn.rebate("r1", "Fizz Cola", 150), RebatesStandIn.rebate("r2", "Sun Tea", 200)))
        val screen = { activity.shown()!!.view }

        assertTrue("the screen shows ${activity.composeTexts(screen())}", activity.showsInCompose("1 rebates", screen))
        // The rebates' count heads the list, the rebate's card under it on the first screen, with no scroll.
        assertTrue("the screen shows ${activity.composeTexts(screen())}", activity.showsInCompose("Fizz Cola", screen))
        val list = (activity.shown() as TSMCClaimedOffersFragment).requireBinding.claimedOffersRecyclerView
        val listTop = IntArray(2).also { list.getLocationInWindow(it) }[1]
        val count = activity.composeNodes(screen()).first { it.texts() == listOf("1 rebates") }.boundsInWindow
        val card = activity.composeControl("Fizz Cola", screen()).boundsInWindow
        assertTrue("the card ($card) is under the count ($count) within the list (top $listTop, ${list.height} high)",
            card.top >= count.bottom && card.top < listTop + list.height)
        // Its brand has room in the card's two-column row: at least half the card's width.
        val brand = activity.composeNodes(screen()).first { it.texts() == listOf("Fizz Cola") }.boundsInWindow
        assertTrue("the brand ($brand) in the card ($card)", brand.width >= card.width / 2)
        assertFalse("a rebate not redeemed is not listed", "Sun Tea" in activity.composeTexts(screen()))
        // A tap on the card opens the rebate's details in the list's dialog.
        activity.tapInCompose("Fizz Cola", screen())
        val claimed = activity.shown() as TSMCClaimedOffersFragment
        assertTrue(idleUntil { claimed.childFragmentManager.fragments.isNotEmpty() })
        val details = { claimed.childFragmentManager.fragments.first().view }
        assertTrue("the details show ${activity.composeTexts(details())}", activity.showsInCompose("Rebate details", details))
    }

    @Test
    fun aRedeemedRebateWithNoEndDateIsListedToo() {
        // The service leaves out the end date of a rebate that has none.
        val activity = claimedScreenWithRedeemedR1(listOf(RebatesStandIn.rebate("r1", "Fizz Cola", 150) - "endDate"))
        val screen = { activity.shown()!!.view }
        assertTrue("the screen shows ${activity.composeTexts(screen())}", activity.showsInCompose("Fizz Cola", screen))
    }

    /** Signs a shopper in who holds a clipped offer and has redeemed r1 of [rebates], and opens the claimed offers screen. */
    private fun claimedScreenWithRedeemedR1(rebates: List<Map<String, Any?>>): MainActivity {
        val userId = signedIn()
        // A clipped offer keeps the screen: with none clipped it sends the shopper on to the offers of a category.
        val bread = OffersStandIn.offer("offer-2", "Bread", "bakery", 75)
        OffersStandIn.hold(listOf(bread + ("shopperOffer" to (bread["shopperOffer"] as Map<*, *>) + ("claimed" to true))))
        RebatesStandIn.hold(rebates)
        runBlocking { GlobalContext.get().get<RemoteDataSource>().getStatus("r1") }
        RebatesStandIn.redeem(userId, "r1")
        val activity = signedInMainActivity()
        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.tsmcClaimedOffersFragment)
        assertTrue(idleUntil { activity.shown() is TSMCClaimedOffersFragment })
        return activity
    }
}
