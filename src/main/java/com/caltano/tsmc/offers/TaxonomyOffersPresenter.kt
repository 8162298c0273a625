/*
 * Shows the offers of one taxonomy category by turning interactor calls into Event values pushed
 * through a PublishSubject, which views read through observe(). Entry points such as
 * showOffersByCategory call refreshData. It resolves the session, the selected taxonomy node and
 * the sort, then runs three jobs together between loading-state events: fetching the offers,
 * optionally reloading the taxonomy nodes, and the claimed/redeemed sync. Long-lived observers
 * react to sort preference changes, taxonomy node changes and eligibility updates by running the
 * refresh again or emitting events. Every subscription goes into one CompositeDisposable, which
 * clear() empties, and most chains end in onErrorComplete so failures end them quietly.
 */
package com.caltano.tsmc.offers

import analytics.AnalyticsClient
import app.data.SyncEvent
import app.offers4.BASE_TAXONOMY_ID
import app.offers4.OFFERS_ROOT_NODE_ID
import app.offers4.OfferListProvider
import app.offers4.TYPE_OFFER
import app.offers4.sortNameFor
import app.offers5.AvailableTaxonomyNodes
import app.offers5.childTaxonomyNodes
import app.offers5.getOfferSort
import app.offers5.hasOfferSort
import app.offers5.logCategorySort
import app.data.CachingStrategy
import app.data.SessionInfo
import app.data.UserSessionContextDataSource
import app.data.isAnonymous
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.time.OffsetDateTime
import app.offers4.Offer
import app.taxonomy.TaxonomySelection
import offers.sort.ANONYMOUS_OFFERS_OFFER_DETAIL
import preferences.updated
import rx.addTo
import rx.toError
import rx.toObservable
import rx.toValueOrError
import app.offer.codec.StatefulOffer
import app.offer.codec.claimedOrdinal
import app.offer.codec.unclaimedOrdinal
import app.rx.enrichWithSource
import taxonomy.Taxonomy
import taxonomy.TaxonomyNode

/**
 * Presenter that drives the TSMC offer category details.
 */
class TaxonomyOffersPresenter(
    val interactor: TsmcOffersContract.Interactor,
    val isNetworkError: (Throwable) -> Boolean,
    val isTooManyRequests: (Throwable) -> Boolean
) : TsmcOffersContract.Renderer {

    /**
     * Holds every subscription this presenter starts, so clear() can dispose them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * PublishSubject does not replay, so events emitted before a view subscribes to observe()
     * never reach that view.
     */
    private val eventSubject: PublishSubject<TsmcOffersContract.Event> =
        PublishSubject.create<TsmcOffersContract.Event>()

    /**
     * Returns the subject itself, so a caller receives only the events emitted after it
     * subscribes.
     */
    override fun observe(): Observable<TsmcOffersContract.Event> = eventSubject

    override fun clear() {
        // clear() disposes the subscriptions but leaves the container usable, so later calls can
        // add new ones; the event subject is not completed.
        disposables.clear()
    }

    /**
     * Member extension, so Event values can be pushed with event.emit() only from inside this
     * presenter.
     */
    fun TsmcOffersContract.Event.emit() {
        eventSubject.onNext(this)
    }

    override fun searchOffers(
        adsSiteId: String,
        adsNetworkId: String,
        defaultSelectedOffersTaxonomyNode: TaxonomyNode
    ) {
        // Shows loading state 1 and does not reload the taxonomy nodes; unlike
        // showOffersByCategory, it starts no observers.
        refreshData(
            adsSiteId = adsSiteId,
            adsNetworkId = adsNetworkId,
            showLoading = true,
            defaultSelectedOffersTaxonomyNode = defaultSelectedOffersTaxonomyNode,
            shouldRefreshTaxonomyNodes = false
        )
    }

    override fun showOffersByCategory(
        adsSiteId: String,
        adsNetworkId: String,
        defaultSelectedOffersTaxonomyNode: TaxonomyNode,
        screenName: String
    ) {
        // Refreshes with loading state 2 and reloads the taxonomy nodes alongside the offers.
        refreshData(
            adsSiteId = adsSiteId,
            adsNetworkId = adsNetworkId,
            showLoading = false,
            defaultSelectedOffersTaxonomyNode = defaultSelectedOffersTaxonomyNode,
            shouldRefreshTaxonomyNodes = true
        )
        // Each call starts three more long-lived subscriptions that stay active until clear(), so
        // calling this again without clear() stacks duplicate observers.
        observeWalletChanges()
        observeTaxonomyNodes(adsSiteId, adsNetworkId, defaultSelectedOffersTaxonomyNode)
        observeSortSelection(adsSiteId, adsNetworkId, screenName, defaultSelectedOffersTaxonomyNode)
    }

    override fun clearSearch() {
        // Removes the stored offer for the current user; a failed session lookup ends silently
        // through onErrorComplete.
        interactor.getCurrentSession()
            .doOnSuccess { session ->
                interactor.removeOffer(session.userId)
            }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    override fun selectTaxonomyNode(defaultSelectedOffersTaxonomyNode: TaxonomyNode) {
        // A null session makes refreshTaxonomyNodes look one up. With showLoading true it emits
        // loading state 2 first and tags the resulting taxonomy event with -1 instead of 0.
        refreshTaxonomyNodes(
            session = null,
            defaultSelectedOffersTaxonomyNode = defaultSelectedOffersTaxonomyNode,
            showLoading = true,
            cachingStrategy = CachingStrategy.memoryAndDisk()
        ).subscribe().addTo(disposables)
    }

    override fun showTaxonomyNodes(
        defaultSelectedOffersTaxonomyNode: TaxonomyNode,
        availableTaxonomyNodes: AvailableTaxonomyNodes?
    ) {
        // A null node list means there is nothing to show, so no session lookup and no event
        // happen.
        if (availableTaxonomyNodes == null) {
            return
        }

        interactor.getCurrentSession()
            .flatMap { session ->
                interactor.fetchSelectedTaxonomyNode(
                    session.userId,
                    session.chainId,
                    TaxonomyNode.TYPE_OFFER
                )
                    .onErrorReturnItem(defaultSelectedOffersTaxonomyNode)
                    .doOnSuccess { selectedTaxonomyNode ->
                        val nodes = availableTaxonomyNodes.copy(selectedId = selectedTaxonomyNode.id)
                        // The stored selection, or the default node when the lookup fails,
                        // replaces the selectedId passed in. An empty list yields the clear event
                        // instead of an empty node list, and both events carry 0.
                        val event = when (nodes.list.isEmpty()) {
                            true -> TsmcOffersContract.Event.ofTaxonomyNodesClear(0)
                            false -> TsmcOffersContract.Event.ofTaxonomyNodes(0, nodes)
                        }
                        event.emit()
                        // The resolved selection is written back to the user's preferences only
                        // after the event has been emitted.
                        interactor.updateUser(session.userId) {
                            it.updated(selectedTaxonomyNodeKey = selectedTaxonomyNode.id)
                        }
                    }
            }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    override fun showCategory(taxonomyNode: TaxonomyNode) {
        // Persists the node under the current user and chain; any failure ends silently.
        interactor.getCurrentSession()
            .doOnSuccess { session ->
                interactor.saveTaxonomyNode(session.userId, session.chainId, taxonomyNode)
            }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    override fun showOfferDetails(
        offerId: String,
        offerState: Int,
        defaultSelectedOffersTaxonomyNode: TaxonomyNode,
        screenName: String
    ) {
        // Only the claimed and unclaimed states lead to tracking; any other state value returns
        // before the session lookup.
        val validStates = listOf(Offer.claimedOrdinal, Offer.unclaimedOrdinal)
        if (offerState !in validStates) {
            return
        }

        // The explicit type parameter lets the error branch and the lookup branch share one Single
        // type.
        interactor.getCurrentSession()
            .flatMap<Pair<SessionInfo, TaxonomyNode>> { session ->
                when (session.isAnonymous()) {
                    // Anonymous sessions are sent down the error path, so the onErrorResumeNext
                    // below starts the anonymous flow instead of tracking.
                    true -> SessionUnavailableException().toError()
                    false -> interactor.fetchSelectedTaxonomyNode(
                        session.userId,
                        session.chainId,
                        TaxonomyNode.TYPE_OFFER
                    )
                        .onErrorReturnItem(defaultSelectedOffersTaxonomyNode)
                        .map { session to it }
                }
            }
            .doOnSuccess { (session, selectedTaxonomyNode) ->
                interactor.trackEvent(
                    session.userId,
                    session.chainId,
                    offerId,
                    screenName,
                    selectedTaxonomyNode.id,
                    SyncEvent.build(userId = session.userId, chainId = session.chainId)
                )
            }
            .ignoreElement()
            .onErrorResumeNext { error ->
                if (error is SessionUnavailableException) {
                    // Only this marker exception triggers startAnonymous. Other errors, such as a
                    // failing trackEvent, complete at once, and errors from startAnonymous end in
                    // the final onErrorComplete.
                    interactor.startAnonymous(UserSessionContextDataSource.ANONYMOUS_OFFERS_OFFER_DETAIL)
                } else {
                    Completable.complete()
                }
            }
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    override fun showOfferDetailsById(offerId: String, categoryId: String) {
        // Emits directly, with no session check and no tracking.
        TsmcOffersContract.Event.ofOfferDetails(offerId, categoryId).emit()
    }

    private fun observeSortSelection(
        adsSiteId: String,
        adsNetworkId: String,
        screenName: String,
        defaultSelectedOffersTaxonomyNode: TaxonomyNode
    ) {
        // Each context change is paired with the current session and destructured as (session,
        // change). Changes for another user, and changes without an offer sort, are dropped.
        interactor.observeContext().enrichWithSource(interactor.getCurrentSession())
            .filter { (session, change) ->
                session.userId == change.userId
            }
            .filter { (_, change) ->
                change.hasOfferSort()
            }
            .flatMapSingle { (session, change) ->
                interactor.fetchSelectedTaxonomyNode(
                    session.userId,
                    session.chainId,
                    TaxonomyNode.TYPE_OFFER
                )
                    .onErrorReturnItem(defaultSelectedOffersTaxonomyNode)
                    .map { selectedTaxonomyNode ->
                        Triple(session, change, selectedTaxonomyNode)
                    }
            }
            .doOnNext { (session, change, selectedTaxonomyNode) ->
                val sortPreferenceKey = OfferListProvider.Holder.sortNameFor(session.isAnonymous())
                // The key is chosen from the anonymity flag and used for both snapshots, so the
                // analytics call receives the old and the new sort under the same key.
                val previousSortDimension = change.previous.getOfferSort(sortPreferenceKey)
                val sortDimension = change.current.getOfferSort(sortPreferenceKey)
                AnalyticsClient.logCategorySort(selectedTaxonomyNode.id, sortDimension, previousSortDimension, screenName)
            }
            .flatMapCompletable { (session, change, selectedTaxonomyNode) ->
                val sortPreferenceKey = OfferListProvider.Holder.sortNameFor(session.isAnonymous())
                // The new sort and the resolved node are both passed in, so the refresh skips
                // fetchStoreName and the node lookup.
                val sortBy = change.current.getOfferSort(sortPreferenceKey)

                // Each refresh ends in onErrorComplete, so a failed refresh does not end this
                // observer. flatMapCompletable lets refreshes overlap when changes arrive quickly.
                refreshDataCompletable(
                    adsSiteId = adsSiteId,
                    adsNetworkId = adsNetworkId,
                    showLoading = false,
                    defaultSelectedOffersTaxonomyNode = defaultSelectedOffersTaxonomyNode,
                    session = session,
                    shouldRefreshTaxonomyNodes = false,
                    selectedTaxonomyNode = selectedTaxonomyNode,
                    sortDimension = sortBy
                )
            }
            .subscribe()
            .addTo(disposables)
    }

    private fun observeWalletChanges() {
        // Eligibility updates for another user or chain are ignored; the rest are forwarded as
        // stateful-offer events without a refresh.
        interactor.observeEligibility().enrichWithSource(interactor.getCurrentSession())
            .filter { (session, eligibilityCheck) ->
                session.userId == eligibilityCheck.userId && session.chainId == eligibilityCheck.chainId
            }
            .subscribe { (_, eligibilityCheck) ->
                TsmcOffersContract.Event.ofStatefulOffer(eligibilityCheck.statefulOffer).emit()
            }.addTo(disposables)
    }

    private fun observeTaxonomyNodes(
        adsSiteId: String,
        adsNetworkId: String,
        defaultSelectedOffersTaxonomyNode: TaxonomyNode
    ) {
        // Only NodeChange items pass. The changed node is passed in, so no node lookup happens,
        // but the sort is still fetched through fetchStoreName.
        interactor.observeOffers(TaxonomyNode.TYPE_OFFER).ofType(TaxonomySelection.NodeChange::class.java)
            .flatMapCompletable { change ->
                refreshDataCompletable(
                    adsSiteId = adsSiteId,
                    adsNetworkId = adsNetworkId,
                    showLoading = false,
                    defaultSelectedOffersTaxonomyNode = defaultSelectedOffersTaxonomyNode,
                    shouldRefreshTaxonomyNodes = false,
                    selectedTaxonomyNode = change.taxonomyNode
                )
            }.subscribe()
            .addTo(disposables)
    }

    fun refreshData(
        adsSiteId: String,
        adsNetworkId: String,
        showLoading: Boolean,
        defaultSelectedOffersTaxonomyNode: TaxonomyNode,
        session: SessionInfo? = null,
        shouldRefreshTaxonomyNodes: Boolean,
        selectedTaxonomyNode: TaxonomyNode? = null,
        sortDimension: String? = null
    ) {
        // Subscribes the refresh and ties it to the presenter's lifetime; callers that need to
        // compose the refresh use refreshDataCompletable.
        refreshDataCompletable(
            adsSiteId,
            adsNetworkId,
            showLoading,
            defaultSelectedOffersTaxonomyNode,
            session,
            shouldRefreshTaxonomyNodes,
            selectedTaxonomyNode,
            sortDimension
        )
            .subscribe()
            .addTo(disposables)
    }

    internal fun refreshDataCompletable(
        adsSiteId: String,
        adsNetworkId: String,
        showLoading: Boolean,
        defaultSelectedOffersTaxonomyNode: TaxonomyNode,
        session: SessionInfo? = null,
        shouldRefreshTaxonomyNodes: Boolean,
        selectedTaxonomyNode: TaxonomyNode? = null,
        sortDimension: String? = null
    ): Completable {
        // A session passed in, as observeSortSelection does, is reused instead of being looked up
        // again.
        val sessionSingle = session?.let { Single.just(it) } ?: interactor.getCurrentSession()

        return sessionSingle
            .flatMap { session ->
                val selectedTaxonomyNodeSingle =
                    if (selectedTaxonomyNode == null) {
                        // A failed node lookup falls back to the default node. fetchSortDimension
                        // has no fallback, so its failure skips the fetch and the refresh
                        // completes with only the loading events.
                        interactor.fetchSelectedTaxonomyNode(
                            session.userId,
                            session.chainId,
                            TaxonomyNode.TYPE_OFFER
                        ).onErrorReturnItem(defaultSelectedOffersTaxonomyNode)
                    } else {
                        // A node passed in is used as is, with no lookup and no fallback.
                        Single.just(selectedTaxonomyNode)
                    }
                val sortDimensionSingle =
                    if (sortDimension == null) {
                        // The sort comes from the stored preference, under the key chosen by the
                        // anonymity flag.
                        interactor.fetchStoreName(
                            session.userId,
                            OfferListProvider.Holder.sortNameFor(session.isAnonymous())
                        )
                    } else {
                        Single.just(sortDimension)
                    }
                // zip waits for both values. The node is stored in the user preferences as soon as
                // its Single succeeds, before the two values are combined.
                Single.zip(
                    selectedTaxonomyNodeSingle.doOnSuccess { taxonomyNode ->
                        interactor.updateUser(session.userId) {
                            it.updated(selectedTaxonomyNodeKey = taxonomyNode.id)
                        }
                    },
                    sortDimensionSingle
                ) { taxonomyNode, sort ->
                    Triple(session, taxonomyNode, sort)
                }
            }
            .flatMapCompletable { (session, selectedTaxonomyNode, sortDimension) ->
                Completable.mergeArray(
                    fetchAdsAndOffers(
                        session = session,
                        adsSiteId = adsSiteId,
                        adsNetworkId = adsNetworkId,
                        cachingStrategy = CachingStrategy.diskCache(),
                        taxonomyNodeId = selectedTaxonomyNode.id,
                        sortDimension = sortDimension,
                        selectedTaxonomyNode = selectedTaxonomyNode
                    ),
                    when (shouldRefreshTaxonomyNodes) {
                        // Taxonomy nodes are reloaded from the disk cache with showLoading false,
                        // so their events carry 0 and no extra loading event is emitted.
                        // mergeArray runs the three sources together, and the first error among
                        // them cancels the others.
                        true -> refreshTaxonomyNodes(
                            session = session,
                            defaultSelectedOffersTaxonomyNode = defaultSelectedOffersTaxonomyNode,
                            showLoading = false,
                            cachingStrategy = CachingStrategy.diskCache()
                        )
                        false -> Completable.complete()
                    },
                    syncClaimedAndRedeem(session.userId, session.chainId, CachingStrategy.diskCache())
                )
            }
            .doOnSubscribe {
                // Emitted on subscription, before any fetch: 1 when showLoading is true and 2
                // otherwise. onErrorComplete comes before doOnComplete, so the -1 state follows
                // every refresh, whether it failed or not.
                TsmcOffersContract.Event.ofLoadingState(
                    when (showLoading) {
                        true -> 1
                        false -> 2
                    }
                ).emit()
            }
            .onErrorComplete()
            .doOnComplete { TsmcOffersContract.Event.ofLoadingState(-1).emit() }
    }

    internal fun refreshTaxonomyNodes(
        session: SessionInfo?,
        defaultSelectedOffersTaxonomyNode: TaxonomyNode,
        showLoading: Boolean,
        cachingStrategy: CachingStrategy
    ): Completable {
        // Reuses the session the same way as refreshDataCompletable; selectTaxonomyNode passes
        // null here.
        val sessionSingle = session?.let { Single.just(it) } ?: interactor.getCurrentSession()
        // The nodes are the children of the offers root in the base taxonomy, paired with the
        // selected id. A failed selection lookup falls back to the default node, but a failed
        // taxonomy fetch fails the whole zip.
        return sessionSingle.flatMap { session ->
            Single.zip(
                interactor.fetchSelectedTaxonomyNode(
                    session.userId,
                    session.chainId,
                    TaxonomyNode.TYPE_OFFER
                ).onErrorReturnItem(defaultSelectedOffersTaxonomyNode),
                interactor.fetchOfferDetails(
                    session.userId,
                    session.chainId,
                    Taxonomy.BASE_TAXONOMY_ID,
                    cachingStrategy
                )
            ) { selectedTaxonomyNode, taxonomy ->
                AvailableTaxonomyNodes(taxonomy.childTaxonomyNodes(TaxonomyNode.OFFERS_ROOT_NODE_ID), selectedTaxonomyNode.id)
            }
        }
            .doOnSubscribe {
                // Only a reload that shows loading emits state 2 here; the refresh in
                // refreshDataCompletable passes false because it emits its own loading states.
                if (showLoading) {
                    TsmcOffersContract.Event.ofLoadingState(2).emit()
                }
            }
            .doOnError {
                // On failure a clear event replaces the node list. The trailing onErrorComplete
                // then ends this Completable normally, so it never cancels a merged refresh.
                TsmcOffersContract.Event.ofTaxonomyNodesClear(
                    when (showLoading) {
                        true -> -1
                        false -> 0
                    }
                ).emit()
            }
            .doOnSuccess { availableTaxonomyNodes ->
                TsmcOffersContract.Event.ofTaxonomyNodes(
                    when (showLoading) {
                        // -1 tags results of a reload that showed loading and 0 tags the others,
                        // the same values the clear event uses.
                        true -> -1
                        false -> 0
                    },
                    availableTaxonomyNodes
                ).emit()
            }
            .ignoreElement()
            .onErrorComplete()
    }

    internal fun fetchAdsAndOffers(
        session: SessionInfo,
        adsSiteId: String,
        adsNetworkId: String,
        cachingStrategy: CachingStrategy,
        taxonomyNodeId: String,
        sortDimension: String,
        selectedTaxonomyNode: TaxonomyNode
    ): Completable {
        // The literal CategoryDetails is passed as the last argument. toValueOrError wraps a
        // failure as a value, so either outcome becomes a contents event instead of an error.
        return interactor.fetchCategoryDetails(
            taxonomyNodeId,
            adsSiteId,
            adsNetworkId,
            session.userId,
            session.chainId,
            cachingStrategy,
            sortDimension,
            "CategoryDetails"
        )
            .toValueOrError()
            .flatMap { valueOrError ->
                val error = valueOrError.error
                if (error == null) {
                    // requireValue is reached only when error is null.
                    val adsAndOffers = valueOrError.requireValue()
                    val rankedOffers =
                        when (session.isAnonymous()) {
                            // Anonymous users get every offer marked unclaimed, with no
                            // claim-state lookups.
                            true -> adsAndOffers.rankedOffers.toObservable()
                                .map { offer -> StatefulOffer(offer, Offer.unclaimedOrdinal) }
                                .toList()
                            // concatMapSingle keeps statefulOffers in the order of
                            // adsAndOffers.rankedOffers. A failed state lookup marks
                            // that offer unclaimed instead of failing the list.
                            false -> adsAndOffers.rankedOffers.toObservable()
                                .concatMapSingle { offer ->
                                    interactor
                                        .fetchOfferClaimState(session.userId, session.chainId, offer.id)
                                        .onErrorReturnItem(Offer.unclaimedOrdinal)
                                        .map { stateId -> StatefulOffer(offer, stateId) }
                                }
                                .toList()
                        }
                    // A null error type marks successful contents; the sort and node used for the
                    // request travel with the event.
                    rankedOffers.map { statefulOffers ->
                        TsmcOffersContract.Event.ofContents(
                            TsmcOffersContract.Contents(adsAndOffers, statefulOffers),
                            sortDimension,
                            null,
                            selectedTaxonomyNode
                        )
                    }
                } else {
                    // 2: network error, 1: too many requests, 3: any other error
                    val errorType = when {
                        // The network check runs first, so an error that matches both predicates
                        // becomes 2. A too-many-requests error that is not a network error becomes
                        // 1.
                        isNetworkError(error) -> 2
                        !isTooManyRequests(error) -> 3
                        else -> 1
                    }
                    // A failure emits empty contents tagged with the error type instead of failing
                    // the Completable.
                    Single.just(
                        TsmcOffersContract.Event.ofContents(
                            TsmcOffersContract.Contents.createEmpty(),
                            sortDimension,
                            errorType,
                            selectedTaxonomyNode
                        )
                    )
                }
            }
            .doOnSuccess { event ->
                event.emit()
            }
            .ignoreElement()
    }

    /**
     * Branches on the caching strategy. memoryCache checks staleness first and tracks only when
     * the data is stale or the check fails; every other strategy except noCache tracks
     * unconditionally. refreshDataCompletable passes diskCache, so it takes the else branch.
     */
    fun syncClaimedAndRedeem(
        userId: String,
        chainId: String,
        cachingStrategy: CachingStrategy
    ): Completable {
        return when (cachingStrategy) {
            CachingStrategy.noCache() -> {
                // The exception is thrown while the Completable is being built, not emitted
                // through it, so it reaches the caller of syncClaimedAndRedeem directly.
                throw IllegalArgumentException("Don't use CACHE_ONLY")
            }
            CachingStrategy.memoryCache() -> {
                // A failed staleness check counts as stale, so tracking still happens.
                claimedAndRedeemedStale(
                    userId,
                    chainId
                ).onErrorReturnItem(true)
                    .doOnSuccess { shouldRefresh ->
                        if (shouldRefresh) {
                            interactor.trackEvent(
                                userId,
                                chainId,
                                mapOf("__merchandized_category_caching_strategy" to cachingStrategy)
                            )
                        }
                    }
                    .ignoreElement()
            }
            else -> {
                // fromCallable defers trackEvent until subscription, and an exception thrown by it
                // becomes this Completable's error.
                Completable.fromCallable {
                    interactor.trackEvent(
                        userId,
                        chainId,
                        mapOf("__merchandized_category_caching_strategy" to cachingStrategy)
                    )
                }
            }
        }
    }

    fun claimedAndRedeemedStale(userId: String, chainId: String): Single<Boolean> {
        // Both dates are fetched and zipped; if either fetch fails, the result fails, and the
        // memoryCache branch maps that failure to true.
        val claimedSingle: Single<OffsetDateTime> = interactor.getLastUpdated(userId, chainId, 0)
        val redeemedSingle: Single<OffsetDateTime> = interactor.getLastUpdated(userId, chainId, 1)

        return Single.zip(
            claimedSingle,
            redeemedSingle
        ) { claimedRefreshDate, redeemedRefreshDate ->
            // A refresh date older than 15 minutes is stale
            val now = OffsetDateTime.now()
            // Example: a claimed date 10 minutes old plus 15 lies 5 minutes ahead, so it is not
            // stale. A redeemed date 20 minutes old lies 5 minutes past, so it is stale and the
            // result is true. One stale date is enough.
            val claimedStale = claimedRefreshDate.plusMinutes(15).isBefore(now)
            redeemedRefreshDate.plusMinutes(15).isBefore(now) || claimedStale
        }
    }

    /**
     * Private marker, used only to send anonymous sessions in showOfferDetails to startAnonymous.
     */
    private class SessionUnavailableException : Exception()
}
