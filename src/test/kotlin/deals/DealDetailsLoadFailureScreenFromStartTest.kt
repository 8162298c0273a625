package deals

import androidx.compose.ui.semantics.SemanticsProperties
import com.caltano.tsmc.composeNodes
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
import stubs.server.StandInServer

/** A deep-linked deal whose fetch fails: the details end their loading view (DataLoadState.Loading marks the failed load). */
@RunWith(RobolectricTestRunner::class)
class DealDetailsLoadFailureScreenFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun aDealThatFailsToLoadEndsItsLoadingView() {
        signedIn()
        // The stand-in holds no offers, so the fetch of the linked deal fails.
        val activity = openedBy("storeappone://deal/detail/offer-9")

        assertTrue(activity.showsInCompose("Deal details"))
        assertTrue(idleUntil { activity.composeNodes().none { SemanticsProperties.ProgressBarRangeInfo in it.config } })
    }
}
