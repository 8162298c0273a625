/*
 * Runs a data-loading model whose fetches succeed or fail from a scripted queue. It checks that a
 * failed load is fetched again on the next activation, while a loaded one is not. The base class
 * keeps its load status in the state's CommonState, which it reads and replaces through the
 * KeyedStore members, and shows that status as the view state's DataLoadState.
 */
package mvi

import app.outcome.Outcome
import app.time.format.PatternTimeFormatter
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tracking.TrackingEvent
import tracking.TrackingEventListener

// Under Robolectric: the model touches android classes, which outside its sandbox would break the later tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataLoadingMviModelTest {
    data class LoadState(val commonState: CommonState = CommonState()) : KeyedStore<LoadState> {
        override val key get() = commonState
        override fun convert(state: CommonState) = copy(commonState = state)
    }
    data class LoadView(val loadState: DataLoadState) : ViewStateHolder<LoadView> {
        override fun state() = CommonViewState(loadState)
    }
    object NoArgs : ModelArgs
    object NoIntent : ModelIntent
    object NoEvent : ExternalEvent

    /** Answers each load with the next of [results]: true succeeds, false fails. */
    class LoadModel(private val results: ArrayDeque<Boolean>) : DataLoadingMviModel<LoadState, NoArgs, NoIntent, LoadView, NoEvent>(
        Executors.newSingleThreadExecutor().asCoroutineDispatcher(),
        object : ModelStateFactory<LoadState> { override fun create() = LoadState() },
        AnalyticsConfig(object : TrackingEventListener { override fun track(event: TrackingEvent) {} }, PatternTimeFormatter(), true),
    ) {
        // Counts fetchData calls, so the test can tell a kept load from a repeated one.
        var loads = 0
        override fun mapToViewState(state: LoadState) = LoadView(state.commonState.dataLoadState)
        override suspend fun handleIntent(state: LoadState, intent: NoIntent) {}
        // removeFirst throws NoSuchElementException on an empty queue, so a fetch beyond the
        // scripted answers cannot succeed.
        override suspend fun fetchData(): Outcome<Unit, Unit> =
            if (results.removeFirst().also { loads++ }) Outcome.Success(Unit) else Outcome.Error(Unit)
    }

    private fun LoadModel.awaitState(state: DataLoadState) =
        runBlocking { withTimeout(5_000) { viewStateFlow.first { it.loadState == state } } }

    @Test
    fun failedLoadIsRetriedOnTheNextActivationAndALoadedOneIsKept() {
        // The scripted answers are a failure and then a success, so at most two fetches can be
        // answered.
        val model = LoadModel(ArrayDeque(listOf(false, true)))
        model.setArgs(NoArgs)
        model.activate()
        model.awaitState(DataLoadState.Loading)

        model.deactivate()
        model.activate()
        // The second activation fetches again and gets the success.
        model.awaitState(DataLoadState.Loaded)

        model.deactivate()
        model.activate()
        model.awaitState(DataLoadState.Loaded)
        // The third activation kept the loaded data: two fetches in all.
        assertEquals(2, model.loads)
        model.detach()
    }
}
