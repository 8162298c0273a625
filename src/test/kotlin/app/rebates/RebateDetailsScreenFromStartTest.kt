package app.rebates

import com.caltano.tsmc.closeStartedApps
import com.caltano.tsmc.composeNodes
import com.caltano.tsmc.composeTexts
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.openedBy
import com.caltano.tsmc.showsInCompose
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.tapBackArrow
import com.caltano.tsmc.tapInCompose
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import stubs.server.RebatesStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/**
 * A rebate's details from the started app: its deep link (App's configuration) goes through MainActivity's deep link
 * router to the rebates compose route, which shows the rebate the stand-in service holds; the clip button clips it, and
 * its cashback email button opens the cashback email screen over it.
 */
@RunWith(RobolectricTestRunner::class)
class RebateDetailsScreenFromStartTest {
    /**
     * Frames come only as the test's clock moves: Robolectric's unpaused choreographer runs each requested frame at once,
     * and the activity's first start here could keep requesting them, so that its set-up never left the looper.
     */
    @Before
    fun setUp() {
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        closeStartedApps()
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun aDeepLinkedRebateShowsItsDetailsAndTheClipButtonClipsIt() {
        val userId = signedIn()
        RebatesStandIn.hold(listOf(RebatesStandIn.rebate("r1", "Fizz Cola", 150), RebatesStandIn.rebate("r2", "Sun Tea", 200)))
        val activity = openedBy("storeappone://rebate/detail/r2")

        assertTrue(activity.showsInCompose("Sun Tea"))
        assertTrue(activity.showsInCompose("$2.00"))
        assertTrue("no alert over the rebate", ShadowDialog.getShownDialogs().none { it.isShowing })
        activity.tapInCompose("Clip")

        assertTrue("shows ${activity.composeTexts()}; clipped: ${RebatesStandIn.clippedBy(userId)}", activity.showsInCompose("Clipped"))
        assertEquals(setOf("r2"), RebatesStandIn.clippedBy(userId))
    }

    @Test
    fun theCashbackEmailButtonOpensTheEmailScreenWhoseBackArrowReturnsToTheRebate() {
        signedIn()
        RebatesStandIn.hold(listOf(RebatesStandIn.rebate("r2", "Sun Tea", 200)))
        val activity = openedBy("storeappone://rebate/detail/r2")
        assertTrue(activity.showsInCompose("Sun Tea"))

        activity.tapInCompose(activity.getString(R.string.rebates_cashback_email))
        val emailTitle = activity.getString(R.string.tsmc_cashback_email_title)
        // The email screen has loaded the shopper's email once its Save button shows.
        assertTrue(idleUntil { activity.composeTexts().containsAll(listOf(emailTitle, activity.getString(R.string.tsmc_cashback_email_save))) })
        activity.composeNodes().tapBackArrow()
        assertTrue(idleUntil { activity.composeTexts().let { "Sun Tea" in it && emailTitle !in it } })
    }
}
