/*
 * Runs the started app to the 21+ deals for a shopper whose ZalteVoStandIn account is opted in
 * with a birth date, taps a category chip and polls until the other category's offer leaves the
 * compose tree. Two offers in two categories make the narrowing visible: choosing wine leaves only
 * Red wine, whose 300 shows as "300¢ off".
 */
package deals

import com.caltano.tsmc.composeTexts
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.showsInCompose
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import com.caltano.tsmc.tapInCompose
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.OffersStandIn
import stubs.server.StandInServer
import stubs.server.ZalteVoStandIn

/**
 * The 21+ deals of a shopper over 21 list the offers the stand-in holds, with their categories above them; a chosen
 * category narrows the list to that category's offers.
 */
@RunWith(RobolectricTestRunner::class)
class RestrictedDealsCategoryScreenFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun aChosenCategoryNarrowsTheRestrictedDealsToItsOffers() {
        // The account attributes are held before the activity starts, so they are in place when
        // the age check runs.
        ZalteVoStandIn.hold(signedIn(), mapOf("optInOver21" to true, "dob" to "1980-04-02"))
        OffersStandIn.hold(listOf(OffersStandIn.offer("offer-1", "Lager", "beer", 150), OffersStandIn.offer("offer-2", "Red wine", "wine", 300)))
        val activity = signedInMainActivity()
        openAgeRestrictedSection()

        assertTrue(activity.showsInCompose("21+ Deals"))
        assertTrue(activity.showsInCompose("Lager"))
        assertTrue(activity.showsInCompose("Red wine"))
        assertTrue(activity.showsInCompose("wine"))
        activity.tapInCompose("wine")
        // The test waits for Lager to leave rather than asserting at once, because the list
        // changes only after the tap is handled.
        assertTrue(idleUntil { "Lager" !in activity.composeTexts() })
        assertTrue(activity.showsInCompose("Red wine"))
        assertTrue(activity.showsInCompose("300¢ off"))
    }
}
