package app.rebates

import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.navigation.findNavController
import com.caltano.tsmc.closeStartedApps
import com.caltano.tsmc.composeNodes
import com.caltano.tsmc.composeTexts
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.rewards.TSMCRewardsFragment
import com.caltano.tsmc.shown
import com.caltano.tsmc.showsInCompose
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.startedApps
import com.caltano.tsmc.tapBackArrow
import com.caltano.tsmc.tapInCompose
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.LoyaltyStandIn
import stubs.server.OffersStandIn
import stubs.server.RebatesStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/**
 * The rewards tab's cashback card from the started app: it shows the stand-in wallet's cashback, and a tap opens the
 * cashback balance over the tab (the rebates router hands the cashback flow its start), where the balance cashes out
 * and its cashback details open the cashback email screen.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsCashbackScreenFromStartTest {
    @After
    fun tearDown() {
        closeStartedApps()
        stopKoin()
        StandInServer.stop()
    }

    private lateinit var activity: MainActivity
    private val balance get() = (activity.shown()!!.childFragmentManager.findFragmentByTag("StandaloneNavigationHostDialogTag") as? DialogFragment)?.view

    /** Starts the app signed in with a wallet of $4.50 and opens the balance from the rewards tab's cashback card. */
    private fun balanceOpened(): String {
        val userId = signedIn(profile = mapOf("paypalEmail" to "bo@example.com"))
        OffersStandIn.hold(emptyList())
        LoyaltyStandIn.hold(card = mapOf("loyaltyId" to "L-1", "payload" to "400000000017"), availablePoints = 0, rewards = emptyList())
        RebatesStandIn.hold(emptyList())
        RebatesStandIn.holdWallet(userId, 450, 0)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { startedApps += it }.get()
        assertTrue(idleUntil { activity.binding.root.currentState == R.id.mainLoggedInState })
        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.tsmcRewardsFragment)
        assertTrue(idleUntil { activity.shown() is TSMCRewardsFragment })
        val tab = { activity.shown()!!.view }

        assertTrue(activity.showsInCompose("$4.50", tab))
        activity.tapInCompose("$4.50", tab())

        // Over the tab, the looper is stepped a task at a time: a frame-driven animation there keeps idleFor from returning.
        assertTrue(steppedUntil { "Cash out" in activity.composeTexts(balance) && "$4.50" in activity.composeTexts(balance) })
        return userId
    }

    @Test
    fun theCashbackCardOpensTheBalanceWhichCashesOut() {
        val userId = balanceOpened()
        activity.tapInCompose("Cash out", balance)
        assertTrue(steppedUntil { "Your cashback is on its way to bo@example.com" in activity.composeTexts(balance) })
        assertEquals(listOf("bo@example.com" to 450), RebatesStandIn.payoutsOf(userId))
    }

    @Test
    fun theBalancesCashbackDetailsOpenTheCashbackEmailWhoseBackArrowReturnsToTheBalance() {
        balanceOpened()
        activity.tapInCompose(activity.getString(R.string.cashback_detail), balance)
        val emailTitle = activity.getString(R.string.tsmc_cashback_email_title)
        assertTrue(steppedUntil { activity.composeTexts(balance).containsAll(listOf(emailTitle, activity.getString(R.string.tsmc_cashback_email_save))) })

        activity.composeNodes(balance).tapBackArrow()
        assertTrue(steppedUntil { activity.composeTexts(balance).let { "Cash out" in it && emailTitle !in it } })
    }

    private fun steppedUntil(done: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(300) {
            if (done()) return true
            Thread.sleep(20)
            repeat(500) { if (!looper.isIdle) looper.runOneTask() }
        }
        return done()
    }
}
