package deals

import android.content.Intent
import android.net.Uri
import com.caltano.tsmc.composeTexts
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.showsInCompose
import com.caltano.tsmc.signedIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.OffersStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/**
 * A deal's link that arrives while the signed-in app runs: MainActivity's onNewIntent hands it to the URL handler, which
 * routes it through the deals navigation to the deal's details, showing the offer the stand-in holds.
 */
@RunWith(RobolectricTestRunner::class)
class DealLinkWhileRunningScreenFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun aLinkArrivingWhileTheAppRunsOpensItsDeal() {
        signedIn()
        OffersStandIn.hold(listOf(OffersStandIn.offer("offer-1", "Milk", "dairy", 50), OffersStandIn.offer("offer-2", "Bread", "bakery", 75)))
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        assertTrue(idleUntil { activity.binding.root.currentState == R.id.mainLoggedInState })
        assertTrue("Bread" !in activity.composeTexts())

        controller.newIntent(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .setData(Uri.parse("storeappone://deal/detail/offer-2")))
        assertTrue(activity.showsInCompose("Bread"))
        assertTrue(activity.showsInCompose("75¢ off"))
    }
}
