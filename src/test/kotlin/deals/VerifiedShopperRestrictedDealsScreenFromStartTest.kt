package deals

import app.deeplink2.DeeplinkEvent
import app.deeplink2.PendingDeeplinkController
import app.navigation.NavigationFlag
import app.navigation.NavigationHost
import app.qualifiers.Qualifiers
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.showsInCompose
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
 * A shopper whose account the stand-in holds as verified over 21 goes from the started app's 21+ section past the age check
 * straight to the restricted deals screen, whose categories are those of the offers the stand-in holds.
 */
@RunWith(RobolectricTestRunner::class)
class VerifiedShopperRestrictedDealsScreenFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun aVerifiedShopperReachesTheRestrictedDeals() {
        ZalteVoStandIn.hold(signedIn(), mapOf("optInOver21" to true, "dob" to "1980-04-02"))
        OffersStandIn.hold(listOf(OffersStandIn.offer("offer-1", "Lager", "beer", 150), OffersStandIn.offer("offer-2", "Red wine", "wine", 300)))
        val activity = signedInMainActivity()
        val router = GlobalContext.get().get<NavigationHost>(Qualifiers.mainNavigationRewardsController) as PendingDeeplinkController
        assertTrue(idleUntil(30_000) { router.canGoBack() })
        router.pendingSection = NavigationFlag.EAIV
        router.handleEvent(DeeplinkEvent.Ready)

        assertTrue(activity.showsInCompose("21+ Deals"))
        assertTrue(activity.showsInCompose("wine"))
    }
}
