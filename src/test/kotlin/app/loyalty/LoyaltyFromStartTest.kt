package app.loyalty

import app.loyalty2.LoyaltyApi
import app.rewards.availablePoints
import app.rewards.payload
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.LoyaltyStandIn
import stubs.server.StandInServer
import com.caltano.tsmc.signedIn

/** The started app's LoyaltyApi (the loyalty GraphQL chain) against the loyalty data that the stand-in holds for a signed-in shopper. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyFromStartTest {
    /**
     * Set in setUp from the sign-in, and used by every LoyaltyApi call.
     */
    private lateinit var userId: String

    @Before
    fun setUp() {
        LoyaltyStandIn.hold(
            card = mapOf("barcodeType" to "UPC_A", "loyaltyId" to "L-77", "name" to "Shop Rewards", "payload" to "400000007712"),
            availablePoints = 1200,
            rewards = listOf(LoyaltyStandIn.reward("coffee", "Free coffee", 500), LoyaltyStandIn.reward("turkey", "Free turkey", 5000)),
        )
        // The data is held before signing in, and signedIn returns the new user's id.
        userId = signedIn("ada@example.com", "Passw0rd1")
    }

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    /**
     * Each call goes through the app's LoyaltyApi with a null second argument. It waits at most 30
     * s, so an answer that never arrives fails the test instead of blocking.
     */
    private fun wallet() = GlobalContext.get().get<LoyaltyApi>().fetchLoyaltyData(userId, null).timeout(30, TimeUnit.SECONDS).blockingGet()

    @Test
    fun theHeldCardPointsAndRewardsReachTheWallet() {
        val wallet = wallet()

        assertEquals(1200, wallet.availablePoints)
        assertEquals(listOf("Free coffee", "Free turkey"), wallet.rewards.map { it.title })
        // The payload comes from the held card's "payload" field.
        assertEquals("400000007712", wallet.payload)
    }

    @Test
    fun aPurchasedRewardIsIssuedAndItsCostLeavesTheBalance() {
        GlobalContext.get().get<LoyaltyApi>().purchaseReward(userId, null, "coffee").timeout(30, TimeUnit.SECONDS).blockingGet()

        val wallet = wallet()

        // The balance is 1200 − 500 = 700, the coffee reward's cost taken off.
        assertEquals(700, wallet.availablePoints)
        // Only the purchased coffee reward is issued, not the turkey reward.
        assertEquals(listOf("coffee"), wallet.points.issued.map { it.reward.rewardId })
    }
}
