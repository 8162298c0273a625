package app.rebates

import app.outcome.Outcome
import app.rebate2.RebateAction
import app.rebate2.RebateEvent
import app.rebate2.RebateListArguments
import app.rebate2.RebateListComponent
import app.rebates2.RebateStatus
import app.remote.error.ServerErrorKind
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.RebatesStandIn
import stubs.server.StandInServer

/** A signed-out shopper (a fresh install's anonymous session) sees the chain's rebates but can't clip one. */
@RunWith(RobolectricTestRunner::class)
class RebatesSignedOutFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun aClipIsRefusedAndTheRebateStaysAvailable() = runBlocking {
        StandInServer.stop()
        StandInServer.start()
        RebatesStandIn.hold(listOf(RebatesStandIn.rebate("r1", "Fizz Cola", 150)))
        val list = GlobalContext.get().get<RebateListComponent>()
        list.setArgs(RebateListArguments(RebateListArguments.ListType.DefaultListType))
        list.activate()
        val shown = withTimeout(10_000) { list.viewStateFlow.first { it.rebateInfo.isNotEmpty() } }.rebateInfo

        // The interactor refuses without asking the service; the list puts the rebate back to Available.
        assertEquals(ServerErrorKind, (GlobalContext.get().get<RemoteDataSource>().getStatus("r1") as Outcome.Error).error)
        // UNDISPATCHED starts collecting at once, so the collector already listens when sendIntent
        // runs and an event emitted during the select is not lost.
        val refresh = async(start = CoroutineStart.UNDISPATCHED) { list.externalEventFlow.first() }
        list.sendIntent(RebateEvent.Select(shown.single()))
        assertEquals(RebateAction.Refresh, withTimeout(10_000) { refresh.await() })
        // viewState is read only after Refresh has arrived, by which point the list has put the
        // rebate back.
        assertEquals(RebateStatus.Available, list.viewState.rebateInfo.single().status)
        list.detach()
    }
}
