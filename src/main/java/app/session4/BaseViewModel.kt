/*
 * Keeps one merged state built from a presenter's flow. Each emitted event is folded into
 * currentEvent by the collector's merge, and markAsHandled takes a handled event back out with
 * unmerge. Collection runs in viewModelScope and is cancelled when the view model is cleared.
 */
package app.session4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core2.FlowSource
import app.core2.LoadingState
import app.core2.MergeStrategy
import app.data.singleThreadContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseViewModel<
        S : LoadingState,
        out P : FlowSource<S>,
        C : MergeStrategy<S>>(
    val collector: C,
    private val presenter: P,
) : ViewModel() {

    /**
     * Null until the first event arrives, so the first merge gets null as its current value.
     */
    var currentEvent: S? = null
    private val job: Job

    init {
        job = presenter.flow
            .onEach(this::performMerge)
            .launchIn(viewModelScope)
        job.start()
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
        presenter.dispose()
        onViewModelCleared()
    }

    /**
     * Both merge and unmerge switch to singleThreadContext, so updates to currentEvent from
     * collection and from markAsHandled go through that same context.
     */
    private suspend fun performMerge(event: S) = withContext(singleThreadContext) {
        currentEvent = collector.merge(currentEvent, event)
    }

    private suspend fun performUnmerge(event: S) = withContext(singleThreadContext) {
        // If nothing has been merged yet, the handled event is dropped and currentEvent stays
        // null.
        currentEvent?.let { current -> currentEvent = collector.unmerge(current, event) }
    }


    /** Runs once the view model is cleared, after its presenter is disposed. */
    protected open fun onViewModelCleared() {}

    fun markAsHandled(event: S) {
        viewModelScope.launch {
            performUnmerge(event)
        }
    }
}
