/*
 * Drives a minimal counter model through BaseMviModel's lifecycle. Arguments attach the model, and
 * it can be activated only after that. Intents update the state on the model's dispatcher and
 * reach viewStateFlow as mapped view states. Deactivation keeps the model attached, and detach
 * returns it to UNATTACHED.
 */
package mvi

import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Under Robolectric: the model touches android classes, which outside its sandbox would break the later tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseMviModelTest {
    data class CounterState(val count: Int) : BaseModelState
    object NoArgs : ModelArgs
    data class Add(val by: Int) : ModelIntent
    data class CounterView(val text: String) : ViewState
    object NoEvent : ExternalEvent

    /**
     * A single-thread dispatcher runs the model's work in order, and the factory gives an initial
     * count of 0.
     */
    class CounterModel : BaseMviModel<CounterState, NoArgs, Add, CounterView, NoEvent>(
        Executors.newSingleThreadExecutor().asCoroutineDispatcher(),
        object : ModelStateFactory<CounterState> { override fun create() = CounterState(0) },
    ) {
        override fun mapToViewState(state: CounterState) = CounterView("count ${state.count}")
        override suspend fun handleIntent(state: CounterState, intent: Add) {
            updateState { it.copy(count = it.count + intent.by) }
        }

        // Runs an update through launchActive, so the second test can check it works in each
        // active phase.
        fun addWhileActive(by: Int) = launchActive { updateState { it.copy(count = it.count + by) } }
    }

    @Test
    fun intentsUpdateTheViewStateOnceAttached() {
        val model = CounterModel()
        // Before any arguments are set, the view state already maps the factory's initial state.
        assertEquals("count 0", model.viewState.text)
        // Activating before setArgs throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { model.activate() }

        model.setArgs(NoArgs)
        assertTrue(model.isAttached)
        model.activate()
        model.sendIntent(Add(2))
        model.sendIntent(Add(3))

        // Intents are handled asynchronously, so the test waits up to 5 s for 2 + 3 = 5 to show.
        runBlocking { withTimeout(5_000) { model.viewStateFlow.first { it.text == "count 5" } } }
        model.detach()
        assertEquals(LifecycleState.UNATTACHED, model.lifecycleState)
    }

    @Test
    fun workLaunchedWhileActiveRunsAgainAfterDeactivateAndActivate() {
        val model = CounterModel()
        model.setArgs(NoArgs)
        model.activate()
        model.addWhileActive(1)
        runBlocking { withTimeout(5_000) { model.viewStateFlow.first { it.text == "count 1" } } }

        model.deactivate()
        assertTrue(model.isAttached)
        model.activate()
        model.addWhileActive(2)
        // The count carries over the deactivation: 1 + 2 = 3.
        runBlocking { withTimeout(5_000) { model.viewStateFlow.first { it.text == "count 3" } } }
        model.detach()
        assertFalse(model.isAttached)
    }
}
