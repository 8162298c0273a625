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

/**
 * The cashback balance from the started app, through its deep link (App's configuration) and MainActivity's cashback
 * compose routes: the balance the stand-in wallet holds, cashed out to the shopper's cashback email, then the sent screen.
 */
@RunWith(RobolectricTestRunner::class)
class CashbackScreenFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun theBalanceCashesOutToTheCashbackEmailAndShowsTheSentScreen() {
        val userId = signedIn(profile = mapOf("paypalEmail" to "bo@example.com"))
        RebatesStandIn.hold(emptyList())
        RebatesStandIn.holdWallet(userId, 450, 100)
        val activity = openedBy("storeappone://cashbackcashout")

        assertTrue(activity.showsInCompose("$4.50"))
        activity.tapInCompose("Cash out")

        assertTrue(activity.showsInCompose("Your cashback is on its way to bo@example.com"))
        assertTrue(activity.showsInCompose("Done"))
        assertEquals(listOf("bo@example.com" to 450), RebatesStandIn.payoutsOf(userId))
    }
}
