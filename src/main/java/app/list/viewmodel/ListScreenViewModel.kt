/*
 * Bridges a ListView presenter to Compose. Every ListView call is forwarded to the presenter, and
 * each state the presenter emits on its flow is turned by updateState into Compose mutable states
 * and two shared flows. attachScope must be called before anything reaches the UI: it starts
 * collecting the presenter's flow in viewModelScope and then hands the presenter that same scope.
 * The screen reads searchQuery, selection, screenState and the other states, and collects
 * loadingFlow and itemsFlow, neither of which keeps a replay.
 */
package app.list.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.shoppinglist.ItemsForShowing
import app.shoppinglist.ListAction
import app.shoppinglist.ListError
import app.shoppinglist.ListState
import app.shoppinglist.ListView
import app.shoppinglist.RetryableError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import offers.model.Offer

open class ListScreenViewModel<E>(
    private val presenter: ListView<E>
) : ViewModel(), ListView<E> where E: ListState {

    val searchQuery = mutableStateOf("")

    val selection =
        mutableStateOf<ItemsForShowing?>(null)

    /**
     * Starts as ClearAction; within this class only updateState changes it, to ItemAction or
     * DismissAction.
     */
    val screenState = mutableStateOf<ListAction>(ListAction.ClearAction)
    /**
     * Created without replay or buffer, so a value emitted while nothing collects loadingFlow is
     * lost, and emit waits until every current collector has taken it.
     */
    private val _loadingChannel = MutableSharedFlow<Boolean>()
    val loadingFlow: SharedFlow<Boolean>
        get() = _loadingChannel.asSharedFlow()

    /**
     * Holds RetryableError until a state with hasError arrives.
     */
    val errorState = mutableStateOf<ListError>(RetryableError)

    private val _itemsChannel = MutableSharedFlow<List<Offer>>()
    val itemsFlow: SharedFlow<List<Offer>>
        get() = _itemsChannel.asSharedFlow()

    val visibleFlag = mutableStateOf(true)

    val enabledFlag = mutableStateOf(true)

    val refreshingFlag = mutableStateOf(false)

    /** The delete-all confirmation: asked by the list settings' delete all, closed once its answer (setRefreshing) is done. */
    val dialogState = mutableStateOf(false)

    /**
     * Passes the presenter's flow through unchanged; the mapped values live in the states above.
     */
    override val flow: Flow<E>
        get() = presenter.flow

    /**
     * A set flag with a null matching field makes checkNotNull throw IllegalStateException. Later
     * checks overwrite earlier ones: shouldNavigateBack replaces the ItemAction, hasBlankSearchTerm clears a
     * query set by hasSearchTerm, and isSearchCollapsed wins over isSearchExpanded.
     */
    internal fun updateState(event: ListState) {
        if (event.hasItemsForShowing) {
            selection.value = checkNotNull(event.itemsForShowing)
        }
        if (event.hasSuggestedItem) {
            visibleFlag.value = checkNotNull(event.suggestedItem)
        }
        if (event.hasSelectedOption) {
            enabledFlag.value = checkNotNull(event.selectedOption)
        }
        // The delete-all confirmation's answer (setRefreshing) clears the option.
        if (event.selectedOption == false) {
            dialogState.value = false
        }
        if (event.shouldShowItem) {
            screenState.value = ListAction.ItemAction(checkNotNull(event.focusedItem))
        }
        if (event.shouldNavigateBack) {
            screenState.value = ListAction.DismissAction
        }
        if (event.hasSearchTerm) {
            searchQuery.value = checkNotNull(event.searchTerm)
        }
        if (event.hasBlankSearchTerm) {
            searchQuery.value = ""
        }
        if (event.isAddVisible) {
            // Each emit runs in its own coroutine so updateState never suspends; with no collector
            // the value is dropped.
            viewModelScope.launch { _loadingChannel.emit(true) }
        }
        if (event.isAddHidden) {
            viewModelScope.launch { _loadingChannel.emit(false) }
        }
        if (event.hasExpectedItems) {
            viewModelScope.launch {
                // A null expectedItems throws here, inside the launched coroutine, not in
                // updateState itself.
                _itemsChannel.emit(checkNotNull(event.expectedItems))
            }
        }
        if (event.hasError) {
            errorState.value = checkNotNull(event.error)
        }
        if (event.isSearchExpanded) {
            refreshingFlag.value = true
        }
        if (event.isSearchCollapsed) {
            refreshingFlag.value = false
        }
    }

    private var started = false
    /**
     * The coroutineScope argument is unused: collection and the presenter both run in
     * viewModelScope, so they stop when the ViewModel is cleared. The started flag makes every
     * call after the first return at once, so the flow is never collected twice.
     */
    override fun attachScope(coroutineScope: CoroutineScope) {
        if (started) return
        started = true
        presenter.flow.onEach { state ->
            updateState(state)
        }.launchIn(viewModelScope)
        presenter.attachScope(viewModelScope)
    }

    /**
     * This and the overrides below forward their arguments unchanged to the presenter; whatever it
     * publishes in return arrives through flow and updateState.
     */
    override fun setLoadingFlags(isInitial: Boolean, isPull: Boolean) {
        presenter.setLoadingFlags(isInitial, isPull)
    }

    override fun showEmptyState() {
        presenter.showEmptyState()
    }

    override fun showItemDetails(item: Offer) {
        presenter.showItemDetails(item)
    }

    override fun scrollToPosition(rowIndex: Int, rowOffset: Int) {
        presenter.scrollToPosition(rowIndex, rowOffset)
    }

    override fun dismissDialog() {
        presenter.dismissDialog()
    }

    override fun addItemToList(itemToAdd: Offer) {
        presenter.addItemToList(itemToAdd)
    }

    override fun showItemNote(item: Offer, newDescription: String) {
        presenter.showItemNote(item, newDescription)
    }

    override fun setRefreshing(checked: Boolean) {
        presenter.setRefreshing(checked)
    }

    override fun setItemChecked(item: Offer, isChecked: Boolean) {
        presenter.setItemChecked(item, isChecked)
    }

    override fun showRetry() {
        presenter.showRetry()
    }

    override fun refresh() {
        presenter.refresh()
    }

    override fun showError(showingError: ListError) {
        presenter.showError(showingError)
    }

    override fun removeItem(item: Offer) {
        presenter.removeItem(item)
    }

    /** The list settings' share: the presenter answers with the items to share (or the empty list's error). */
    fun userRequestedShareList() = showEmptyState()

    /** The list settings' delete all: asks for its confirmation. */
    fun onListSettingsDismissed() {
        // Only updateState closes it again, when a state arrives with selectedOption false.
        dialogState.value = true
    }

}
