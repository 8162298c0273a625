package app.rebates

import com.caltano.tsmc.openedBy
import com.caltano.tsmc.showsInCompose
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.tapInCompose
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.RebatesStandIn
import stubs.server.StandInServer

/** A cash out that the service refuses, for a malformed cashback email, shows the balance screen's error and keeps the balance. */
@RunWith(RobolectricTestRunner::class)
class CashbackErrorScreenFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun aCashOutToAnInvalidEmailShowsItsErrorAndKeepsTheBalance() {
        // signedIn gives the user id that keys the wallet and the payout record.
        val userId = signedIn(profile = mapOf("paypalEmail" to "bo@example"))
        RebatesStandIn.hold(emptyList())
        // 450 cents shows as $4.50, checked both before and after the tap.
        RebatesStandIn.holdWallet(userId, 450, 0)
        val activity = openedBy("https://storeappone.links.example/cashbackcashout")

        assertTrue(activity.showsInCompose("$4.50"))
        activity.tapInCompose("Cash out")

        assertTrue(activity.showsInCompose("The cash out failed. Please try again."))
        assertTrue(activity.showsInCompose("$4.50"))
        // An empty payout list shows the refused cash out sent nothing.
        assertEquals(emptyList<Pair<String, Int>>(), RebatesStandIn.payoutsOf(userId))
    }
}
