package com.caltano.tsmc.rewards

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.findNavController
import app.core2.AppDataSource
import app.loyalty2.LoyaltyApi
import com.caltano.tsmc.composeNodes
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.rewards.browserewards.TSMCBrowseRewardsFragment
import com.caltano.tsmc.rewards.loadedrewards.TSMCBrowseLoadedRewardsFragment
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.welcome.TSMCInitialRouteFragment
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.LoyaltyStandIn
import stubs.server.OffersStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R
import com.caltano.tsmc.signedInMainActivity
import com.caltano.tsmc.closeStartedApps

/**
 * The rewards screens from the started app against the loyalty stand-in: browsing and adding rewards for points
 * (reached from the rewards tab), the added rewards, too few points, and the rewards tab signed out.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsFromStartTest {

    @After
    fun tearDown() {
        closeStartedApps()
        stopKoin()
        StandInServer.stop()
    }

    /**
     * A signed-in shopper with 1,200 points, two rewards on offer and [offers] (none unless told) at the offers stand-in,
     * on the rewards tab.
     */
    private fun rewardsTab(offers: List<Map<String, Any?>> = emptyList()): MainActivity {
        signedIn("ada@example.com")
        OffersStandIn.hold(offers)
        LoyaltyStandIn.hold(
            card = mapOf("barcodeType" to "UPC_A", "loyaltyId" to "L-77", "name" to "Ada", "payload" to "400000007712"),
            availablePoints = 1200,
            rewards = listOf(LoyaltyStandIn.reward("coffee", "Free coffee", 500), LoyaltyStandIn.reward("tea", "Free tea", 800)),
        )
        val activity = signedInMainActivity()
        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.tsmcRewardsFragment)
        assertTrue(idleUntil { activity.shown() is TSMCRewardsFragment })
        return activity
    }

    @Test
    @Config(qualifiers = "h1200dp") // a screen tall enough for the whole list, down to the offer counts
    fun signedInTheTabShowsThePointsTheRewardsAndTheOfferCountsAndTheCardOpensTheBarcode() {
        fun offer(id: String, redeemed: Boolean) = OffersStandIn.offer(id, "Offer $id", "dairy", 100)
            .let { it + ("shopperOffer" to (it["shopperOffer"] as Map<*, *>) + mapOf("claimed" to true, "redeemed" to redeemed)) }
        val activity = rewardsTab(listOf(offer("o1", false), offer("o2", false), offer("o3", true)))

        activity.waitFor { "1200" in it && "Free coffee" in it && "Free tea" in it }
        activity.waitFor { activity.countOf("Clipped") == listOf("Clipped", "2") && activity.countOf("Redeemed") == listOf("Redeemed", "1") }
        assertTrue(activity.window.attributes.screenBrightness != 1f)

        activity.click(activity.node("user scan bar")!!)

        // The expanded sheet shows the card's barcode at full brightness.
        assertTrue(idleUntil { activity.window.attributes.screenBrightness == 1f })
        assertTrue("400000007712" in activity.texts())
    }

    @Test
    fun aRewardAddedOnBrowseTakesItsPointsAndShowsInTheAddedRewards() {
        val activity = rewardsTab()
        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.action_tsmcRewardsFragment_to_TSMCBrowseRewardsFragment)
        assertTrue(idleUntil { activity.shown() is TSMCBrowseRewardsFragment })
        activity.waitFor { "1200 points" in it && "Free tea" in it }

        activity.click(activity.addButtonOf("Free coffee"))

        activity.waitFor { "700 points" in it }
        assertEquals("Added", activity.textsOfCard("Free coffee").last())
        assertEquals("100 points away", activity.textsOfCard("Free tea").last())
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { activity.shown() is TSMCRewardsFragment })
        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.action_tsmcRewardsFragment_to_TSMCBrowseLoadedRewardsFragment)
        assertTrue(idleUntil { activity.shown() is TSMCBrowseLoadedRewardsFragment })
        activity.waitFor { "Free coffee" in it && "Free tea" !in it }
    }

    @Test
    fun tooFewPointsForTheRewardShowsTheErrorAndKeepsTheBalance() {
        val activity = rewardsTab()
        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.action_tsmcRewardsFragment_to_TSMCBrowseRewardsFragment)
        assertTrue(idleUntil { activity.shown() is TSMCBrowseRewardsFragment })
        activity.waitFor { "1200 points" in it }
        // Meanwhile the shopper spends 500 points elsewhere: 700 are left, the tea costs 800.
        val userId = runBlocking { GlobalContext.get().get<AppDataSource>().getSession() }.userId
        GlobalContext.get().get<LoyaltyApi>().purchaseReward(userId, null, "coffee").timeout(30, TimeUnit.SECONDS).blockingGet()

        activity.click(activity.addButtonOf("Free tea"))

        val browse = activity.shown() as TSMCBrowseRewardsFragment
        assertTrue(idleUntil(30_000) { browse.viewModel.failedState.value })
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertTrue(activity.getString(R.string.swiftly_framework_generic_error_title) in activity.composeNodes(ShadowDialog.getLatestDialog().window!!.decorView).flatMap { it.texts() })
        assertEquals(700, (StandInServer.data["loyaltySummary"] as Map<*, *>)["availablePoints"])
    }

    @Test
    fun signedOutTheTabOffersSignInWhichLeadsToTheWelcomeScreen() {
        StandInServer.stop()
        StandInServer.start()
        runBlocking { GlobalContext.get().get<AppDataSource>().setAnonymousMode(true) }
        val activity = signedInMainActivity()
        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.tsmcRewardsFragment)
        assertTrue(idleUntil { activity.shown() is TSMCRewardsFragment })
        activity.waitFor { "Sign Up" in it && "Sign In" in it }

        activity.click(activity.node("Sign In")!!)

        assertTrue(idleUntil(30_000) { activity.shown() is TSMCInitialRouteFragment })
    }

    /** Waits until what the shown screen's texts satisfy [done]; a failure tells what it shows. */
    private fun MainActivity.waitFor(done: (List<String>) -> Boolean) {
        if (!idleUntil(30_000) { done(texts()) }) throw AssertionError("the screen shows ${texts()}")
    }

    /** The shown screen's compose nodes, measured first (composeNodes: Robolectric draws no frames). */
    private fun MainActivity.nodes(): List<SemanticsNode> = composeNodes(shown()!!.requireView())

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun MainActivity.texts(): List<String> = nodes().flatMap { it.texts() }

    private fun MainActivity.node(text: String): SemanticsNode? = nodes().firstOrNull { text in it.texts() }

    /** Clicks the nearest clickable node at or above [node], as a tap on it does. */
    private fun MainActivity.click(node: SemanticsNode) {
        var clickable: SemanticsNode? = node
        while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
        clickable!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The reward card (or the row) that shows [title]: the nearest clickable node above it. */
    private fun MainActivity.cardOf(title: String): SemanticsNode {
        var card = node(title)!!.parent
        while (card!!.config.getOrNull(SemanticsActions.OnClick) == null) card = card.parent
        return card
    }

    private fun SemanticsNode.descendants(): List<SemanticsNode> = children.flatMap { listOf(it) + it.descendants() }

    private fun MainActivity.textsOfCard(title: String): List<String> = cardOf(title).descendants().flatMap { it.texts() }

    /** The texts of the offers row that shows [title]: the title and, once there is any, its count. */
    private fun MainActivity.countOf(title: String): List<String> = textsOfCard(title).filter { it.isNotEmpty() }

    /** The card's button (add, added or points away): the clickable node inside the card. */
    private fun MainActivity.addButtonOf(title: String): SemanticsNode =
        cardOf(title).descendants().first { it.config.getOrNull(SemanticsActions.OnClick) != null }
}
