/*
 * Keeps product items in the list cache in step with a sync function, driven by three streams that
 * runSync starts: selected-store changes, list item events from the cache, and policy events. Each
 * stream works out a set of PendingState values, persists or reads them through
 * pendingListProductsDataSource, usually checks policy.shouldSync, and then calls syncList.
 * syncList marks the affected items as loading, calls productListItemSyncSingle, writes the
 * results back through PendingItemMapper while clearing the stored pending states, and marks the
 * items as error if the sync call fails. Most intermediate failures become empty results or
 * completion, so the long-lived streams keep running.
 */
package app.productlist.sync

import app.data.SessionInfo
import app.data.UserSessionContext2
import app.db.ItemUpdate
import app.db.ListItemAddedChangeEvent
import app.db.ListItemDeletedChangeEvent
import app.db.ListItemModifiedChangeEvent
import app.product2.ChangeRepository
import app.rx.SessionSource
import app.util2.ValueOrError
import data.ShoppingListDataSource
import io.reactivex.Completable
import io.reactivex.Single
import itemtypes.getListItemType
import listitems.ListItem
import listitems.ListItemsState
import listitems.ProductSync
import listitems.ProductSync.PendingState
import listitems.encodeListItems
import listitems.encodePendingState
import listitems.extractListItem
import listitems.extractTagCounts
import listitems.DATA_STATE_ERROR
import listitems.DATA_STATE_LOADED
import listitems.DATA_STATE_LOADING
import listitems.getSummaryContainerExtraKey
import listitems.getTagCountsExtraKey
import offers.model.Offer
import offers.model.Offer.Companion as ListItemTypes
import reactive.completableObserver
import rx.pairCombiner
import rx.toValueOrError

internal class ProductListSyncer(
    val base64: UserSessionContext2,
    private val sessionInfoDataSource: SessionSource,
    private val policy: SyncPolicy,
    private val productSelectedStoreIdDataSource: ChangeRepository,
    private val listCache: ShoppingListDataSource,
    private val pendingListProductsDataSource: ListProductsConsistencyPendingStatesDataSource,

    private val productListItemSyncSingle: (
        String,
        String,
        Int?,
        Set<ProductSync.PendingState>
    ) -> Single<ProductSync.SyncResult>
) : ProductSync {

    /**
     * Subscribes the three streams in turn; the subscriptions are handed to completableObserver
     * and not kept here, so a second call starts a second set.
     */
    override fun runSync() {
        observeListChanges()
        observeProductEvents()
        observeSessionChanges()
    }

    private fun observeSessionChanges() {
        // Each policy event reloads the current session and syncs every pending state stored for
        // its user and chain; this path does not consult policy.shouldSync, and flatMap lets
        // several of these runs overlap.
        policy.events()
            .flatMapSingle { loadSessions(it) }
            .flatMapCompletable(::syncSession)
            .subscribe(completableObserver())
    }

    /**
     * The event value is ignored; only the fact that an event arrived matters.
     */
    private fun loadSessions(it: Any) = sessionInfoDataSource.currentUser()

    /**
     * A failed fetch of stored pending states is treated as an empty set, which ends without a
     * sync.
     */
    private fun syncSession(it: SessionInfo) = run {
        pendingListProductsDataSource.fetchAll(it.userId, it.chainId)
            .onErrorReturnItem(emptySet())
            .flatMapCompletable { pendingStates ->
                syncPendingStates(pendingStates, it)
            }
    }

    /**
     * The fetched set is already complete, so syncList is told not to fetch it again; a null store
     * number makes syncList look it up through getChangeCount.
     */
    private fun syncPendingStates(
        pendingStates: Set<PendingState>,
        it: SessionInfo
    ): Completable = if (pendingStates.isEmpty()) {
        Completable.complete()
    } else {
        syncList(
            userId = it.userId,
            chainId = it.chainId,
            storeNumber = null,
            knownPendingStates = pendingStates,
            knownPendingStatesIsFullSet = true
        )
    }

    /**
     * For each selected-store change, derives pending states from the cached list, drops changes
     * with none, replaces the stored states with the new set, keeps only results that have a
     * value, then syncs when the policy allows.
     */
    private fun observeListChanges() {
        productSelectedStoreIdDataSource.observeChanges()
            .flatMapSingle(::loadPendingChange)
            .filter(::hasPending)
            .flatMapSingle(::attachPendingStates)
            .filter { it.hasValue }
            .map { it.requireValue() }
            .flatMapCompletable(::syncPendingChange)
            .subscribe(completableObserver())
    }

    /**
     * A failed list fetch becomes an empty list, giving an empty set that hasPending then filters
     * out.
     */
    private fun loadPendingChange(
        change: ChangeRepository.Change
    ) = listCache
        .fetchList(change.userId, change.chainId)
        .onErrorReturnItem(emptyList())
        .map { listItems -> listItems.computePendingStates() }
        .map { change to it }

    /**
     * Price is forced pending, so every product item with a decodable summary or tag counts ends
     * up in the set; for example an item with both parts loaded yields priceNeedsSync true and
     * tagsNeedSync false.
     */
    private fun List<Offer>.computePendingStates(): Set<PendingState> {
        return toPendingStates(
            forcePricePending = true,
            forceTagCountPending = false
        )
    }

    /**
     * Works for any pair whose second part is a collection; true when it holds at least one
     * element.
     */
    private fun <T : Collection<*>> hasPending(pair: Pair<*, T>) = pair.second.isNotEmpty()

    /**
     * Replacing rather than adding makes the stored set match what this change will sync; on
     * success the same pair is passed on, wrapped by toValueOrError.
     */
    private fun attachPendingStates(pair: Pair<ChangeRepository.Change, Set<PendingState>>) = pair.let {
        (change, set) ->

        pendingListProductsDataSource.replacePendingStates(change.userId, change.chainId, set)
            .toSingleDefault(pair)
    }.toValueOrError()

    /**
     * An error from shouldSync counts as false, so the change is skipped rather than failing the
     * stream.
     */
    private fun syncPendingChange(
        pair: Pair<ChangeRepository.Change, Set<PendingState>>
    ): Completable = pair.let { (change, pendingStates) ->
        policy.shouldSync()
            .onErrorReturnItem(false)
            .flatMapCompletable { shouldSync ->
                syncChangeIfNeeded(
                    change = change,
                    pendingStates = pendingStates,
                    shouldSync = shouldSync
                )
            }
    }

    private fun syncChangeIfNeeded(
        change: ChangeRepository.Change,
        pendingStates: Set<PendingState>,
        shouldSync: Boolean
    ) = if (shouldSync) {
        // The change carries its own store number as current, so no lookup is done, and the set
        // built from the whole cached list is marked complete.
        syncList(change.userId, change.chainId, change.current, pendingStates, true)
    } else {
        Completable.complete()
    }

    /**
     * Reacts to add, modify and delete events for product items; deletions clear the stored
     * pending state, other events are stored as pending and synced when the policy allows.
     */
    private fun observeProductEvents() {
        listCache.observeState()
            .filter(::isProductEvent)
            .map(::toSyncTriple)
            .filter { (event, listItem, actualTagsAndPrices) ->
                if (event is ListItemDeletedChangeEvent) {
                    true
                } else if (listItem == null) {
                    false
                } else {
                    // A null tag counts part compares unequal to the loaded state, so it counts as
                    // needing sync; an item that did not decode is dropped above.
                    listItem.loadingState != ListItemTypes.DATA_STATE_LOADED ||
                            actualTagsAndPrices?.loadingState != ListItemTypes.DATA_STATE_LOADED
                }
            }
            .flatMapCompletable { (event, listItem, actualTagsAndPrices) ->
                if (event is ListItemDeletedChangeEvent) {
                    // Event category and item type serve as user id and chain id, matching
                    // syncIfNeeded; a failed removal is ignored.
                    pendingListProductsDataSource.removePendingState(
                        event.category,
                        event.itemType,
                        event.itemId
                    ).onErrorComplete()
                } else {
                    // Cannot fail here, because the filter above drops every non-delete event
                    // whose item did not decode.
                    checkNotNull(listItem)
                    // Flags use the same tests as the filter above: price from the decoded item,
                    // tags from the decoded tag counts.
                    val pendingState =
                        PendingState(
                            productId = event.itemId,
                            priceNeedsSync = listItem.loadingState != ListItemTypes.DATA_STATE_LOADED,
                            tagsNeedSync = actualTagsAndPrices?.loadingState != ListItemTypes.DATA_STATE_LOADED
                        )

                    (if (!pendingState.tagsNeedSync && !pendingState.priceNeedsSync) {
                        Single.just<Boolean>(false)
                    } else {
                        // The pending state is stored before the policy is asked, so it stays
                        // stored when the sync is skipped or fails and a later session sync can
                        // pick it up; upsert errors are ignored and a policy error counts as
                        // false.
                        pendingListProductsDataSource.upsertPendingState(
                            event.category,
                            event.itemType,
                            pendingState
                        )
                            .onErrorComplete()
                            .andThen(policy.shouldSync())
                            .onErrorReturnItem(false)
                    })
                        .flatMapCompletable {
                            syncIfNeeded(event, pendingState, it)
                        }
                }
            }
            .subscribe(completableObserver())
    }

    /**
     * Only events whose external item id equals the product list item type count as product
     * events.
     */
    private fun isProductEvent(event: ItemUpdate) =
        event.externalItemId == ListItemTypes.getListItemType()

    /**
     * Other event kinds carry no list item, so both decoded parts become null.
     */
    private fun toSyncTriple(event: ItemUpdate): Triple<ItemUpdate, ListItem?, ListItemsState?> {
        val updateListItem =
            when (event) {
                is ListItemDeletedChangeEvent -> event.listItem
                is ListItemModifiedChangeEvent -> event.listItem
                is ListItemAddedChangeEvent -> event.listItem
                else -> null
            }

        return Triple(
            event,
            updateListItem?.extractListItem(base64),
            updateListItem?.extractTagCounts(base64)
        )
    }

    /**
     * Passes the one known state as partial, so syncList adds the states already stored for the
     * same user and chain.
     */
    private fun syncIfNeeded(
        event: ItemUpdate,
        pendingState: PendingState,
        shouldSync: Boolean
    ): Completable {
        return if (shouldSync) {
            syncList(
                userId = event.category,
                chainId = event.itemType,
                storeNumber = null,
                knownPendingStates = setOf(pendingState),
                knownPendingStatesIsFullSet = false
            )
        } else {
            Completable.complete()
        }
    }

    /**
     * Syncs a set of product ids for one user and chain in three steps: mark them loading, run
     * productListItemSyncSingle, then apply the results and clear the stored pending states; if
     * the sync call fails, the same ids are marked as error.
     */
    fun syncList(
        userId: String,
        chainId: String,
        storeNumber: Int?,
        knownPendingStates: Set<PendingState>,
        knownPendingStatesIsFullSet: Boolean
    ): Completable {
        // A partial known set is added to the stored states, e.g. stored {B} plus known {A} gives
        // {B, A}; if the fetch fails, only the known states are used.
        val actualStorePendingStatesSingle: Single<Set<PendingState>> =
            if (knownPendingStatesIsFullSet) {
                Single.just(knownPendingStates)
            } else {
                pendingListProductsDataSource.fetchAll(userId, chainId)
                    .map { it + knownPendingStates }
                    .onErrorReturnItem(knownPendingStates)
            }

        // Both inputs are resolved together; a looked-up store number is wrapped by
        // toValueOrError, and whether it holds a value reaches PendingItemMapper as hasValue.
        return Single.zip(
            actualStorePendingStatesSingle,

            if (storeNumber == null) {
                productSelectedStoreIdDataSource
                    .getChangeCount(userId, chainId)
                    .toValueOrError()
            } else {
                Single.just(ValueOrError.ofValue(storeNumber))
            },
            pairCombiner()
        )
            .flatMapCompletable { (actualPendingStates, storeNumber: ValueOrError<Int>) ->
                val productIdSet = actualPendingStates.map {
                    it.productId
                }.toSet()

                // Marking items as loading runs first and its failure is ignored, so the sync call
                // still runs.
                listCache.modifyListItems(
                    userId = userId,
                    chainId = chainId,
                    upsert = false,
                    modificationFunction = createStoreUpdate(
                        ListItemTypes.DATA_STATE_LOADING,
                        productIdSet
                    )
                )
                    .onErrorComplete()
                    .andThen(
                        productListItemSyncSingle(
                            userId,
                            chainId,
                            storeNumber.value,
                            actualPendingStates
                        )
                            .flatMapCompletable { results ->
                                val storeUpdateCompletable =
                                    listCache.modifyListItems(
                                        userId = results.userId,
                                        chainId = results.chainId,
                                        upsert = false,
                                        modificationFunction = PendingItemMapper(
                                            results,
                                            this,
                                            storeNumber.hasValue
                                        )
                                    ).onErrorComplete()

                                // Clears the stored pending state of each synced id for this user
                                // and chain. It runs in parallel with the item update.
                                val deleteExtrasCompletable =
                                    Completable.merge(
                                        productIdSet.map { productId ->
                                            pendingListProductsDataSource.removePendingState(
                                                results.userId,
                                                results.chainId,
                                                productId
                                            )
                                        }
                                    )
                                        .onErrorComplete()

                                // Applying results and clearing pending states run in parallel;
                                // both suppress their errors, so this step completes once both
                                // finish.
                                Completable.mergeArray(
                                    storeUpdateCompletable,
                                    deleteExtrasCompletable
                                )
                            }
                    )
                    .onErrorResumeNext {
                        // Because the other steps suppress their own errors, this mainly catches a
                        // failure of productListItemSyncSingle; the ids are marked as error, the
                        // pending states stay stored, and a failure of this write is ignored too.
                        listCache.modifyListItems(
                            userId,
                            chainId,
                            upsert = false,
                            modificationFunction = createStoreUpdate(
                                ListItemTypes.DATA_STATE_ERROR,
                                productIdSet
                            )
                        ).onErrorComplete()
                    }
            }
    }

    // Collects the product items whose price or tag counts still need syncing.
    fun List<Offer>.toPendingStates(
        forcePricePending: Boolean,
        forceTagCountPending: Boolean
    ): Set<PendingState> =
        asSequence()
            .map { listItem ->
                if (listItem.type != ListItemTypes.getListItemType()) {
                    // Items that are not products are dropped.
                    null
                } else {
                    val productSummaryContainer = listItem.extractListItem(base64)
                    val tagCounts = listItem.extractTagCounts(base64)

                    // A product whose summary and tag counts both fail to decode is dropped as
                    // well, so it never becomes pending.
                    if (productSummaryContainer == null && tagCounts == null) {
                        null
                    } else {
                        // The decoded parts travel with the id, and a missing part later counts as
                        // needing sync; with both force flags false, a loaded summary and no tag
                        // counts give priceNeedsSync false and tagsNeedSync true, so the item is
                        // kept.
                        Triple(listItem.id, productSummaryContainer, tagCounts)
                    }
                }
            }
            .filterNotNull()
            .map { (id, productSummaryContainer, tagCounts) ->
                PendingState(
                    productId = id,
                    priceNeedsSync = forcePricePending ||
                            productSummaryContainer == null ||
                            productSummaryContainer.loadingState != ListItemTypes.DATA_STATE_LOADED,
                    tagsNeedSync = forceTagCountPending ||
                            tagCounts == null ||
                            tagCounts.loadingState != ListItemTypes.DATA_STATE_LOADED
                )
            }
            .filter { it.tagsNeedSync || it.priceNeedsSync }
            .toSet()

    /**
     * Stores each part twice on the item: encoded with base64 as description and primary
     * decorator, and as the decoded object under its extras key; a null part is left out of the
     * extras map, and the decorator update is forced.
     */
    fun withSummaries(
        current: Offer,
        productSummaryContainer: ListItem?,
        tagCounts: ListItemsState?
    ): Offer {
        val summaryData =
            productSummaryContainer
                ?.encodePendingState(base64)

        val tagCountData =
            tagCounts?.encodeListItems(base64)
        
        val additional =
            buildMap<String, kotlin.Any> {
                if (productSummaryContainer != null) {
                    put(
                        ListItemTypes.getSummaryContainerExtraKey(),
                        productSummaryContainer
                    )
                }

                if (tagCounts != null) {
                    put(ListItemTypes.getTagCountsExtraKey(), tagCounts)
                }
            }
            
        return current.withUpdated(
            description = summaryData,
            primaryDecorator = tagCountData,
            extendedProperties = additional,
            forcePrimaryDecoratorUpdate = true
        )
    }

    // Items that are not products or not in idSetToModify map to null.
    fun createStoreUpdate(
        loadingState: Int,
        idSetToModify: Set<String>
    ) = { currentLIstItem: Offer ->
        if (currentLIstItem.type == ListItemTypes.getListItemType()) {
            // Product items whose id is outside the set return null.
            if (currentLIstItem.id !in idSetToModify) {
                null
            } else {
                // Rebuilds both parts with the new loading state while keeping store selection,
                // product summary and both tag item lists; a part that does not decode is passed
                // on as null.
                withSummaries(
                    currentLIstItem,
                    productSummaryContainer = currentLIstItem
                        .extractListItem(base64)
                        ?.let {
                            ListItem.create(
                                loadingState,
                                it.isStoreSelected,
                                it.productSummary
                            )
                        },
                    tagCounts = currentLIstItem
                        .extractTagCounts(
                            base64
                        )
                        ?.let {
                            ListItemsState.create(
                                loadingState,
                                it.tag1Items,
                                it.tag2Items
                            )
                        }
                )
            }
        } else {
            null
        }
    }
}
