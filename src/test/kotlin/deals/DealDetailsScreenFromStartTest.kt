package deals

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.caltano.tsmc.composeNodes
import com.caltano.tsmc.composeTexts
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.openedBy
import com.caltano.tsmc.showsInCompose
import com.caltano.tsmc.signedIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.OffersStandIn
import stubs.server.StandInServer

/**
 * A deal's details from the started app: its deep link (App's configuration) goes through MainActivity's deep link router
 * and the deals navigation to the home graph's deal details route, which shows the offer the stand-in holds; the top
 * bar's back closes it.
 */
@RunWith(RobolectricTestRunner::class)
class DealDetailsScreenFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun aDeepLinkedDealShowsItsDetailsAndBackClosesThem() {
        signedIn()
        OffersStandIn.hold(listOf(OffersStandIn.offer("offer-1", "Milk", "dairy", 50), OffersStandIn.offer("offer-2", "Bread", "bakery", 75)))
        val activity = openedBy("storeappone://deal/detail/offer-2")

        assertTrue(activity.showsInCompose("Deal details"))
        assertTrue(activity.showsInCompose("Bread"))
        assertTrue(activity.showsInCompose("75¢ off"))
        assertTrue("Milk" !in activity.composeTexts())

        activity.composeNodes().first { "Back" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(idleUntil { "Bread" !in activity.composeTexts() })
    }
}
