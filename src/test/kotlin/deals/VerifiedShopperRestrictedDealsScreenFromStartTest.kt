package deals

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.caltano.tsmc.composeNodes
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.showsInCompose
import com.caltano.tsmc.tapInCompose
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.OffersStandIn
import stubs.server.StandInServer
import stubs.server.ZalteVoStandIn

/**
 * From the started app's 21+ section, a shopper not yet verified gets age verification's details form filled from the
 * account that the stand-in holds; Continue sends the details with the shopper's opt-in, the account service works out
 * that the shopper is over 21, and the app goes on to the restricted deals screen, whose categories are those of the
 * offers the stand-in holds.
 */
@RunWith(RobolectricTestRunner::class)
class VerifiedShopperRestrictedDealsScreenFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun aShopperVerifiedThroughTheFormReachesTheRestrictedDeals() {
        val userId = signedIn()
        ZalteVoStandIn.hold(userId, mapOf("givenName" to "Bo", "surName" to "Lee", "dob" to "1980-04-02", "zipCode" to "62704",
            "street" to "1 Main St", "city" to "Springfield", "state" to "IL"))
        OffersStandIn.hold(listOf(OffersStandIn.offer("offer-1", "Lager", "beer", 150), OffersStandIn.offer("offer-2", "Red wine", "wine", 300)))
        val activity = signedInMainActivity()
        openAgeRestrictedSection()

        assertTrue(activity.showsInCompose("Verify your details"))
        // Continue is enabled once the form is filled from the account.
        assertTrue(idleUntil(15_000) { activity.composeNodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "IL" } })
        activity.tapInCompose("Continue")
        assertTrue(idleUntil(15_000) { ZalteVoStandIn.attributes(userId)?.get("optInOver21") == true })
        assertTrue(activity.showsInCompose("21+ Deals"))
        assertTrue(activity.showsInCompose("wine"))
    }
}
