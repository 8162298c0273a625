/*
 * Presents a shopping list as a stream of states of type E. Each user action and each repository
 * change launches a coroutine in viewScope that reads the current session, may write through the
 * repository, and emits a state built by createEvent into one shared flow that the view collects.
 * attachScope must be called first, because it sets viewScope and starts the two long-lived
 * observers, one of list items and one of search settings; any other call before it fails on the
 * uninitialized scope. observeListItems and findSavedItems leave out items with deletedAt set.
 */
package app.shoppinglist

import analytics.AnalyticsClient
import app.db.ListSettingsRepository.ListSettingsInitiated
import app.db.ListSettingsRepository.StagedSearchTermChange
import app.db.ListItemRepository.ListOrderingUpdateRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import offers.model.Offer
import app.util2.Clock

open class BaseSwiftlyListPresenter<E : ListState>(
    private val interactor: ListRepository,
    createEvent: ListState.Builder<out E>
) : ListView<E> {

    /**
     * Casting away the out projection lets the builder's results be emitted as E; the cast is not
     * checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    val createEvent: ListState.Builder<E> = createEvent as ListState.Builder<E>
    /**
     * With no replay and no buffer, emit returns at once and drops the state when nothing
     * collects; otherwise it suspends until every collector has taken it, so states sent before
     * the view subscribes are lost.
     */
    private val stateFlow = MutableSharedFlow<E>()
    /**
     * Set only by attachScope, and every launching method needs it set first.
     */
    lateinit var viewScope: CoroutineScope

    override fun refresh() {}

    private fun observeListItems() {
        viewScope.launch {
            val seshInfo = interactor.fetchSessionInfo()
            // Items with deletedAt are removed first; the rest are split so the completed ones
            // come first.
            interactor.observeItems(seshInfo.userId, seshInfo.chainId).map { items: List<Offer> ->
                items.filter { it.deletedAt == null }
            }.collect { collectedItems ->
                val (flags, items) = collectedItems.partition { it.isCompleted }
                // flags holds the completed items and items holds the rest, e.g. [A done, B open,
                // C done] gives flags [A, C] and items [B]; this emits again on every repository
                // change.
                emitState(createEvent.withItems(flags, items))
            }
        }
    }

    override fun setRefreshing(force: Boolean) {
        viewScope.launch {
            // Only a forced refresh clears the stored items; in both cases the button is hidden
            // afterwards.
            force.takeIf { it }?.let {
                val session = interactor.fetchSessionInfo()
                interactor.clearItems(session.userId, session.chainId)
            }
            emitState(createEvent.withShowButton(false))
        }
    }

    override fun setItemChecked(item: Offer, show: Boolean) {
        viewScope.launch {
            val isPreviouslyChecked = item.completedAt != null
            val seshInfo = interactor.fetchSessionInfo()
            // the item is placed relative to the last saved item that is not completed.
            val lastIndex = (findSavedItems(seshInfo.userId, seshInfo.chainId)
                ?: emptyList()).indexOfLast { it.completedAt == null }
            // Saved [A open, B open, C done] gives lastIndex 1: checking A sends position 1 and
            // unchecking C sends 2, just below the open items. With no open item, or a failed
            // lookup, lastIndex is -1, so a check sends -1 and an uncheck sends 0.
            interactor.updateOrdering(
                ListOrderingUpdateRequest(
                    item.id,
                    item.type.orEmpty(),
                    if (isPreviouslyChecked) lastIndex + 1 else lastIndex
                ),
                seshInfo.userId,
                seshInfo.chainId
            )
            // Checking stamps the current time as completedAt and unchecking clears it; addItem
            // then writes the changed copy back.
            val epoch = if (isPreviouslyChecked) null else Clock.currentTimeMillis(true)
            interactor.addItem(seshInfo.userId, seshInfo.chainId, item.withCompletedAt(epoch))
            // The event logged follows show, not the item's prior completed state.
            if (show) {
                AnalyticsClient.logCompleteListItem(item.type.orEmpty(), item.description.orEmpty())
            } else {
                AnalyticsClient.logUncheckListItem(item.type.orEmpty(), item.description.orEmpty())
            }
        }
    }

    override fun showItemDetails(item: Offer) {
        viewScope.launch {
            val session = interactor.fetchSessionInfo()
            // Only the id and type identify the item here, and the event logged afterwards is a
            // delete.
            interactor.updateItem(
                session.userId,
                session.chainId,
                item.id,
                item.type.orEmpty()
            )
            AnalyticsClient.logDeleteListItem(item.type.orEmpty(), item.description.orEmpty())
        }
    }

    override fun scrollToPosition(to: Int, from: Int) {
        viewScope.launch {
            val seshInfo = interactor.fetchSessionInfo()
            val savedItems = findSavedItems(seshInfo.userId, seshInfo.chainId)
            // A failed lookup ends the move without any write.
            if (savedItems == null) {
                return@launch
            }
            // to indexes the non-deleted saved list and must fall within it; the item at that
            // index is sent to position from.
            val draggedItem = savedItems.filter { it.deletedAt == null }[to]
            interactor.updateOrdering(
                ListOrderingUpdateRequest(
                    draggedItem.id,
                    draggedItem.type.orEmpty(),
                    from
                ), seshInfo.userId, seshInfo.chainId
            )
        }
    }

    override fun attachScope(coroutineScope: CoroutineScope) {
        viewScope = coroutineScope
        observeListItems()
        observeUserListSearchContextChanges()
    }

    private fun observeUserListSearchContextChanges() {
        // The session is fetched again for each settings event, and events whose userId differs
        // from the session's are dropped.
        interactor.events.map { settingsChange ->
            interactor.fetchSessionInfo() to settingsChange
        }.filter { (session, settingsChange) ->
            session.userId == settingsChange.userId
        }.onEach { (_, settingsChange) ->
            emitState(
                when (settingsChange) {
                    is StagedSearchTermChange -> when {
                        // A blank term, such as spaces only, emits the empty-search state instead
                        // of a search for it.
                        settingsChange.stagedSearchTerm.isBlank() ->
                            createEvent.withEmptySearch()
                        else -> createEvent.withSearchTerm(settingsChange.stagedSearchTerm)
                    }
                    is ListSettingsInitiated -> createEvent.selectedOption
                        .also {
                            // This runs while the when is evaluated, so the session for that user
                            // ends before selectedOption is emitted.
                            interactor.onSessionEnd(settingsChange.userId)
                        }
                }
            )
        }.launchIn(viewScope)
    }

    /**
     * checkedSection picks whether the search section or the list carries the expanded flag.
     */
    override fun setLoadingFlags(checkedSection: Boolean, expanded: Boolean) {
        viewScope.launch {
            emitState(
                if (checkedSection) createEvent.withSearchExpanded(expanded)
                else createEvent.withExpanded(expanded)
            )
        }
    }

    override fun showEmptyState() {
        viewScope.launch {
            val seshInfo = interactor.fetchSessionInfo()
            val items = try {
                // Reads one snapshot instead of observing, and this filter uses isDeleted, not
                // deletedAt.
                interactor.observeItems(seshInfo.userId, seshInfo.chainId).take(1).first()
                    .filter { !it.isDeleted }
            } catch (e: Exception) {
                null
            }
            emitState(
                when {
                    // null means the read threw and gives errorForEmptyList(false); an empty
                    // snapshot gives errorForEmptyList(true).
                    items == null -> createEvent.errorForEmptyList(false)
                    items.isEmpty() -> createEvent.errorForEmptyList(true)
                    else -> createEvent.withExpectedItems(items)
                }
            )
        }
    }

    override fun showRetry() {
        viewScope.launch {
            emitState(createEvent.withShowButton(true))
        }
    }

    override fun dismissDialog() {
        viewScope.launch {
            emitState(createEvent.reset())
        }
    }

    override fun removeItem(item: Offer) {
        viewScope.launch {
            emitState(createEvent.withItemAction(item))
        }
    }

    override fun showError(showingError: ListError) {
        viewScope.launch {
            // The emitted state always carries RetryableError.
            emitState(createEvent.withError(RetryableError))
        }
    }

    override fun addItemToList(itemToAdd: Offer) {
        viewScope.launch {
            upsertItemInternal(itemToAdd, true)
            // WRITE_IN is logged as the type for every item added this way.
            AnalyticsClient.logAddListItem("WRITE_IN", itemToAdd.description.orEmpty())
        }
    }

    // Upserts the item in the view scope without resetting the search term.
    private fun upsertItemInBackground(item: Offer) {
        viewScope.launch {
            upsertItemInternal(item, false)
        }
    }

    /**
     * @param itemToAdd to be upserted into Repository
     *
     * @param resetSearch Whether, or not we should allow the interactor to reset
     * the search term for the user in question.
     */
    private suspend fun upsertItemInternal(itemToAdd: Offer, resetSearch: Boolean) {
        val session = interactor.fetchSessionInfo()
        // only reset search if were clearing. otherwise, we should leave the parameter.
        resetSearch.takeIf { it }?.let {
            // Runs before addItem, so the session is started before the write.
            interactor.onSessionStart(session.userId)
        }
        interactor.addItem(session.userId, session.chainId, itemToAdd)
    }

    override fun showItemNote(item: Offer, newDescription: String) {
        // The write and the reset run as separate coroutines, so the reset does not wait for the
        // item to be saved.
        upsertItemInBackground(item.withDescription(newDescription))
        viewScope.launch {
            emitState(createEvent.reset())
        }
    }

    private suspend fun findSavedItems(userId: String, chainId: String): List<Offer>? {
        return try {
            // Takes only the first emission. Any exception becomes null, which setItemChecked
            // treats as an empty list and scrollToPosition treats as a reason to stop.
            interactor.observeItems(userId, chainId).first().filter { it.deletedAt == null }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Each access wraps the same stateFlow in a read-only view.
     */
    override val flow: SharedFlow<E> get() = stateFlow.asSharedFlow()

    /**
     * Protected so that subclasses can emit; it suspends or drops as described for stateFlow.
     */
    protected suspend fun emitState(newState: E) {
        stateFlow.emit(newState)
    }
}
