package app.rebates

import app.outcome.Outcome
import app.rebate2.RebateEvent
import app.rebate2.RebateListArguments
import app.rebate2.RebateListComponent
import app.rebates2.Rebate
import app.rebates2.RebateStatus
import com.caltano.tsmc.signedIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import rebates.NoOpEffects
import rebates.HistoryScreenModel
import stubs.server.RebatesStandIn
import stubs.server.StandInServer

/**
 * The started app's rebates list and rebate wallet models (app.di7.ModuleProvider) over its rebates interactor (app.di.core's
 * RebateInteractor and the rebates service's client) for a signed-in shopper, against the rebates the stand-in holds.
 */
@RunWith(RobolectricTestRunner::class)
class RebatesFromStartTest {
    private lateinit var userId: String
    /**
     * A getter, so each use resolves from the container current at that moment, not from an
     * earlier test's.
     */
    private val rebates get() = GlobalContext.get().get<RemoteDataSource>()

    @Before
    fun setUp() {
        userId = signedIn("bo@example.com", "Passw0rd1")
        RebatesStandIn.hold(listOf(RebatesStandIn.rebate("r1", "Fizz Cola", 150), RebatesStandIn.rebate("r2", "Sun Tea", 200)))
    }

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    /**
     * Unwraps a success or fails the test with an AssertionError that names the outcome.
     */
    private fun <T> Outcome<T, *>.data(): T = (this as? Outcome.Success)?.data ?: throw AssertionError("not a success: $this")
    /**
     * Maps each rebate id to its status; a repeated id keeps its last status.
     */
    private fun List<Rebate>.statuses() = associate { it.rebateId to it.status }

    @Test
    fun aRebateClippedInTheListShowsClippedAndIsSaved() = runBlocking {
        val list = GlobalContext.get().get<RebateListComponent>()
        // Arguments are set before activate, the order both list tests here use.
        list.setArgs(RebateListArguments(RebateListArguments.ListType.DefaultListType))
        list.activate()
        // first suspends until the first state that holds rebates, which skips any empty initial
        // state.
        val shown = withTimeout(10_000) { list.viewStateFlow.first { it.rebateInfo.isNotEmpty() } }.rebateInfo
        assertEquals(mapOf("r1" to RebateStatus.Available, "r2" to RebateStatus.Available), shown.statuses())
        // The list shows the end date as MM/dd.
        assertEquals("12/31", shown.first().endDate)

        // Selecting r2 while it is Available clips it, which the next wait observes.
        list.sendIntent(RebateEvent.Select(shown.single { it.rebateId == "r2" }))

        // r1 must stay Available; only the selected rebate turns Clipped.
        val clipped = withTimeout(10_000) { list.viewStateFlow.first { it.rebateInfo.any { r -> r.status == RebateStatus.Clipped } } }
        assertEquals(mapOf("r1" to RebateStatus.Available, "r2" to RebateStatus.Clipped), clipped.rebateInfo.statuses())
        assertEquals(setOf("r2"), RebatesStandIn.clippedBy(userId))
        // The saved list (the clipped rebates) and the next load of the whole list read the clip back from the service.
        assertEquals(listOf("Sun Tea"), rebates.getUsers().data().map { it.brand })
        assertEquals(RebateStatus.Clipped, rebates.getAllUsers().data().statuses()["r2"])
        list.detach()
    }

    @Test
    fun theWalletShowsTheCashbackOfARedeemedRebate() = runBlocking {
        // The shown cashback of $4.50 is these 300 cents plus r1's 150 once redeemed; the 100
        // shows as $1.00 expiring soon.
        RebatesStandIn.holdWallet(userId, 300, 100)
        rebates.getStatus("r1").data()
        RebatesStandIn.redeem(userId, "r1")
        val wallet = GlobalContext.get().get<HistoryScreenModel>()
        wallet.setArgs(NoOpEffects)
        wallet.activate()

        val shown = withTimeout(10_000) { wallet.viewStateFlow.first { it.getCashback().isNotEmpty() } }
        assertEquals("$4.50", shown.getCashback())
        assertEquals("$1.00", shown.getExpiringSoon())
        assertEquals(true, shown.getShowExpiringSoon())
        // Only the redeemed r1 comes back from getGroups.
        assertEquals(listOf(RebateStatus.Redeemed), rebates.getGroups().data().map { it.status })
        wallet.detach()
    }
}
