/*
 * Drives a claimed-offers screen by turning session, taxonomy, sort and wallet-sync streams from
 * the interactor into OffersContract events on one PublishSubject. onStart runs one refresh and
 * then subscribes three long-lived observers (sort changes, taxonomy selection, finished wallet
 * syncs), and each of them calls refreshOffersForSession. A refresh loads taxonomy nodes alongside
 * the offers. When allowSync is set and the wallet is over an hour stale, it requests a sync
 * instead of loading offers. The sync observer then reloads with allowSync false. Every
 * subscription goes into one CompositeDisposable, which clear() empties.
 */
package app.core

import app.core.OffersContract.Event
import app.data.CachingStrategy
import app.data.SessionInfo
import app.data.SyncEvent
import app.data.isUuid
import app.offer.codec.StatefulOffer
import app.offer.codec.getClaimedOrdinal
import app.offers4.Offer
import model2.getBaseTaxonomyId
import app.offers4.getCouponTypeName
import app.offers4.getOffersRootNodeId
import app.offers4.matchesCategory
import app.offers5.AvailableTaxonomyNodes
import app.offers5.childTaxonomyNodes
import app.offers5.getClaimedOfferSort
import app.offers5.hasClaimedOfferSort
import app.rx.enrichWithSource
import app.rx.filterByChainId
import app.rx.filterByUserId
import app.rx.filterFinishedPairs
import app.rx.filterSuccessfulPairs
import app.taxonomy.TaxonomySelection
import app.util2.logException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import offers3.summarize
import rx.addTo
import rx.pairCombiner
import rx.toValueOrError
import taxonomy.Taxonomy
import taxonomy.TaxonomyNode

/**
 * The two predicates are used only by observeWalletSync to classify failed syncs; any error
 * matching neither becomes otherError.
 */
internal class ClaimedOffersPresenter internal constructor(
    private val interactor: OffersContract.OffersInteractor,
    private val isNetworkError: (Throwable) -> Boolean,
    private val isTooManyRequestsError: (Throwable) -> Boolean,
) : OffersContract.OffersView {

    /**
     * Holds every subscription made by this presenter, including the three long-lived observers
     * started in onStart.
     */
    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject does not replay, so a view subscribing through observe() misses any event
     * emitted before it subscribed.
     */
    private val events: PublishSubject<OffersContract.Event> = PublishSubject.create()

    /**
     * Re-emits the given taxonomy nodes with the stored coupon taxonomy node selected, falling
     * back to [defaultSelectedOffersTaxonomyNode] when that node can't be fetched.
     */
    override fun onDefaultSelectionChanged(
        defaultSelectedOffersTaxonomyNode: TaxonomyNode,
        availableTaxonomyNodes: AvailableTaxonomyNodes?
    ) {
        // A null node set emits nothing and fetches no session.
        availableTaxonomyNodes ?: return
        // If the stored coupon-type node cannot be read, the caller's default node becomes the
        // selection. An empty node list yields unavailableTaxonomyNodes with status 0 instead of a
        // list event.
        interactor.getCurrentSession()
            .flatMap { session ->
                interactor.getTaxonomyNode(session.userId, session.chainId, TaxonomyNode.getCouponTypeName())
                    .onErrorReturnItem(defaultSelectedOffersTaxonomyNode)
                    .doOnSuccess { taxonomyNode ->
                        val event = availableTaxonomyNodes.copy(selectedId = taxonomyNode.id)
                            .takeIf { it.list.isNotEmpty() }
                            ?.let { Event.availableTaxonomyNodes(it, 0) }
                            ?: Event.unavailableTaxonomyNodes(0)
                        emitState(event)
                    }
            }
            .subscribe({ }, { logException(it, "attempt to apply default taxonomy node selection") })
            .addTo(disposables)
    }

    /**
     * Passes the user id to setSelectedTaxonomyId. A failed session lookup completes silently,
     * with nothing logged or emitted.
     */
    override fun onClaimedOffersRefresh() {
        interactor.getCurrentSession()
            .doOnSuccess { session -> interactor.setSelectedTaxonomyId(session.userId) }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    /**
     * The first refresh may ask for a wallet sync. Each call adds another set of the three
     * observer subscriptions to disposables.
     */
    override fun onStart(defaultSelectedOffersTaxonomyNode: TaxonomyNode) {
        refreshClaimedOffers(
            sessionInfo = null,
            userInitiated = false,
            allowSync = true,
            claimedOfferSortDimension = null,
            taxonomyNodeId = null
        )
        observeOfferSortChanges()
        observeSelectedTaxonomyNode()
        observeWalletSync()
    }

    /**
     * userInitiated true selects the disk cache and loading status 1. sendLoadingEvents true means
     * the result event carries status -1 rather than 0.
     */
    override fun refreshTaxonomyNodes() {
        loadTaxonomyNodes(sessionInfo = null, userInitiated = true, sendLoadingEvents = true)
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Only records the selection through the interactor; this method itself neither reloads offers
     * nor emits an event.
     */
    override fun onTaxonomyNodeSelected(taxonomyNode: TaxonomyNode) {
        interactor.getCurrentSession()
            .doOnSuccess { session ->
                interactor.selectTaxonomyNode(session.userId, session.chainId, taxonomyNode)
            }
            .ignoreElement()
            .subscribe({ }, { logException(it, "attempt to select taxonomy node") })
            .addTo(disposables)
    }

    /**
     * Differs from the refresh in onStart only by userInitiated true, which gives loading status 1
     * and a disk-cache taxonomy read.
     */
    override fun onUserRefresh() {
        refreshClaimedOffers(
            sessionInfo = null,
            userInitiated = true,
            allowSync = true,
            claimedOfferSortDimension = null,
            taxonomyNodeId = null
        )
    }

    override fun onClearRequested() {
        emitState(Event.showNoOffers())
    }

    override fun onOfferClicked(offerId: String) {
        emitState(Event.showOfferDetails(offerId))
    }

    /**
     * CompositeDisposable.clear disposes the current subscriptions but leaves the container
     * usable. The events subject is not completed, so existing view subscribers stay attached.
     */
    override fun clear() {
        disposables.clear()
    }

    override fun observe(): Observable<OffersContract.Event> = events

    /**
     * Refreshes the claimed offers and taxonomy nodes for the current session. Sessions without a
     * UUID only hide the offer details.
     *
     * @param userInitiated `true` if the refresh was started by an explicit user action.
     * @param allowSync whether a wallet sync may be requested instead of refreshing directly.
     * @param claimedOfferSortDimension the sort dimension for the offers request, or null for the
     * user's default.
     * @param taxonomyNodeId the taxonomy node the offers are filtered by, or null for the stored
     * selection.
     */
    fun refreshClaimedOffers(
        sessionInfo: SessionInfo?,
        userInitiated: Boolean,
        allowSync: Boolean,
        claimedOfferSortDimension: String?,
        taxonomyNodeId: String?
    ) {
        // The session is always fetched here, and the sessionInfo argument is not forwarded.
        // Failures are logged and then swallowed, so no error reaches the view.
        interactor.getCurrentSession()
            .flatMapCompletable { session ->
                if (session.isUuid()) {
                    refreshOffersForSession(
                        session,
                        userInitiated,
                        allowSync,
                        claimedOfferSortDimension,
                        taxonomyNodeId
                    )
                } else {
                    // A non-UUID session only hides offer details; it emits no loading events and
                    // makes no network calls.
                    Completable.fromAction { emitState(Event.hideOfferDetails()) }
                }
            }
            .doOnError { logException(it, "attempt to fetch session info for refreshing claimed offers") }
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    fun refreshOffersForSession(
        sessionInfo: SessionInfo?,
        userInitiated: Boolean,
        allowSync: Boolean,
        claimedOfferSortDimension: String?,
        taxonomyNodeId: String?
    ): Completable {
        // A given session is used as is; only a null argument triggers a fresh getCurrentSession
        // call. The same pattern appears in the three methods below.
        return (sessionInfo?.let { Single.just(it) } ?: interactor.getCurrentSession())
            .flatMap { session ->
                Single.zip(
                    loadTaxonomyNodes(session, userInitiated, sendLoadingEvents = false)
                        .toSingleDefault(Object()),
                    (if (allowSync) refreshOffersAndSync(session, claimedOfferSortDimension, taxonomyNodeId)
                    else refreshOffers(session, claimedOfferSortDimension, taxonomyNodeId)
                        .toSingleDefault(false)),
                    { _, willSynchronize -> willSynchronize }
                )
            }
            .doOnSubscribe {
                // Loading status 1 marks a user-started refresh and 2 a background one. Status -1
                // follows only when no sync was requested. After a sync request, -1 arrives only
                // when observeWalletSync's follow-up refresh succeeds. An error completes
                // silently, so in that case no -1 is emitted.
                val status = if (userInitiated) 1 else 2
                emitState(Event.initial(status))
            }
            .doOnSuccess { willSynchronize ->
                if (!willSynchronize) emitState(Event.initial(-1))
            }
            .ignoreElement()
            .onErrorComplete()
    }

    /**
     * Builds the node list from the base taxonomy's children under the offers root. A failed
     * taxonomy read gives an empty list. A missing stored selection falls back to the same "*" id
     * that refreshOffers uses, so the zip fails only if the session lookup fails.
     */
    fun loadTaxonomyNodes(
        sessionInfo: SessionInfo?,
        userInitiated: Boolean,
        sendLoadingEvents: Boolean
    ): Completable {
        return (sessionInfo?.let { Single.just(it) } ?: interactor.getCurrentSession())
            .flatMap { session ->
                Single.zip(
                    interactor.getTaxonomy(
                        session.userId,
                        session.chainId,
                        Taxonomy.getBaseTaxonomyId(),
                        if (userInitiated) CachingStrategy.diskCache() else CachingStrategy.memoryCache()
                    )
                        .map { taxonomy -> taxonomy.childTaxonomyNodes(taxonomyNodeId = TaxonomyNode.getOffersRootNodeId()) }
                        .onErrorReturnItem(emptyList()),
                    interactor.getTaxonomyNode(session.userId, session.chainId, TaxonomyNode.getCouponTypeName())
                        .toValueOrError(),
                    { taxonomyNodes, selection ->
                        AvailableTaxonomyNodes(taxonomyNodes, selection.value?.id ?: "*")
                    }
                )
            }
            .doOnSubscribe {
                // Only refreshTaxonomyNodes asks for loading events. Inside
                // refreshOffersForSession that method already emits its own initial event, so a
                // second one is not sent from here.
                if (sendLoadingEvents) {
                    val status = if (userInitiated) 1 else 2
                    emitState(Event.initial(status))
                }
            }
            .doOnSuccess { availableTaxonomyNodes ->
                // indicate that available taxonomy nodes are no longer being fetched
                val status = if (sendLoadingEvents) -1 else 0
                // Example: from refreshTaxonomyNodes a non-empty list gives
                // availableTaxonomyNodes(list, -1). From refreshOffersForSession the same list
                // gives availableTaxonomyNodes(list, 0).
                val event = if (availableTaxonomyNodes.list.isEmpty()) {
                    Event.unavailableTaxonomyNodes(status)
                } else Event.availableTaxonomyNodes(availableTaxonomyNodes, status)
                emitState(event)
            }
            .ignoreElement()
    }

    @Suppress("SameParameterValue")
    fun getLastWalletRefreshTime(userId: String, chainId: String): Single<OffsetDateTime> {
        // On failure the time becomes OffsetDateTime.MIN, so the one-hour check in
        // refreshOffersAndSync always requests a sync. lastUpdated is emitted only for a real
        // time.
        return interactor.getLastUpdateTime(userId, chainId, 0)
            .doOnSuccess { emitState(Event.lastUpdated(it)) }
            .onErrorReturnItem(OffsetDateTime.MIN)
    }

    /**
     * Returns true when a sync was requested and false when offers were refreshed directly.
     * Example: last update 10:00 and now 11:30 gives 11:00 before 11:30, so a sync is requested.
     * Last update 11:00 at 11:30 gives 12:00, so offers are refreshed. At exactly 60 minutes,
     * isBefore is false and offers are refreshed directly.
     */
    fun refreshOffersAndSync(
        sessionInfo: SessionInfo?,
        claimedOfferSortDimension: String?,
        taxonomyNodeId: String?
    ): Single<Boolean> {
        return (sessionInfo?.let { Single.just(it) } ?: interactor.getCurrentSession())
            .flatMap { session -> getLastWalletRefreshTime(session.userId, session.chainId).map { session to it } }
            .flatMap { (session, updateTime) ->
                // a wallet refreshed more than an hour ago gets a sync request instead of a direct refresh
                val askForRefresh = updateTime.plus(60L, ChronoUnit.MINUTES).isBefore(OffsetDateTime.now())
                if (askForRefresh) {
                    Completable.fromAction {
                        // Logs a SyncEvent for this user and chain, with OffersContract's class
                        // name as requester. The later reload depends on observeWalletSync seeing
                        // that sync finish.
                        interactor.logEvent(
                            session.userId, session.chainId,
                            SyncEvent.build(
                                userId = session.userId,
                                chainId = session.chainId,
                                requester = OffersContract::class.java.name
                            )
                        )
                    }.toSingleDefault(true)
                } else {
                    refreshOffers(session, claimedOfferSortDimension, taxonomyNodeId)
                        .toSingleDefault(false)
                }
            }
    }

    /**
     * A null sort dimension uses interactor.getChainId's result, or "ExpiresSoon" on failure. A
     * null node id uses the stored coupon-type node, or "*" on failure. Offers load without a
     * category, and a failed load becomes an empty list. Lifetime saving is summarised over every
     * loaded offer before the category filter. Example: 5 loaded offers with 2 matching gives a
     * saving over all 5 and replaceOffers with 2. No matches hides offer details instead.
     */
    fun refreshOffers(
        sessionInfo: SessionInfo?,
        claimedOfferSortDimension: String?,
        taxonomyNodeId: String?
    ): Completable {
        return (sessionInfo?.let { Single.just(it) } ?: interactor.getCurrentSession())
            .flatMap { session ->
                Single.zip(
                    if (claimedOfferSortDimension == null) interactor.getChainId(session.userId)
                        .onErrorReturnItem("ExpiresSoon") // default sorting dimension
                    else Single.just(claimedOfferSortDimension),
                    if (taxonomyNodeId == null) interactor.getTaxonomyNode(
                        session.userId,
                        session.chainId,
                        TaxonomyNode.getCouponTypeName()
                    )
                        .map { it.id }
                        .onErrorReturnItem("*")
                    else Single.just(taxonomyNodeId),
                    pairCombiner()
                )
                    .flatMap { (sortDimension, taxonomyNodeId) ->
                        interactor.getOffers(
                            session.userId,
                            session.chainId,
                            sortDimension,
                            categoryId = null
                        )
                            .toList()
                            .onErrorReturnItem(emptyList())
                            .doOnSuccess { claimedOffers ->
                                emitState(
                                    claimedOffers.map { StatefulOffer(it, Offer.getClaimedOrdinal()) }
                                        .summarize { totalSavingsFormatted, _, _ ->
                                            Event.lifetimeSaving(totalSavingsFormatted)
                                        }
                                )
                            }
                            .map { it.filter { offer -> offer.matchesCategory(taxonomyNodeId) } }
                    }
            }
            .doOnSuccess { emitState(if (it.isEmpty()) Event.hideOfferDetails() else Event.replaceOffers(it)) }
            .ignoreElement()
    }

    /**
     * Reacts only to context updates that carry a claimed-offer sort, for the current session's
     * user with a UUID session. Each update starts a background refresh using that sort. Inner
     * refresh errors complete silently, so they do not end this subscription.
     */
    private fun observeOfferSortChanges() {
        interactor.observeContext()
            .filter { context -> context.hasClaimedOfferSort() }
            .enrichWithSource(interactor.getCurrentSession())
            .filter { (session, context) -> session.userId == context.userId && session.isUuid() }
            .map { (session, context) -> session to context.current.getClaimedOfferSort() }
            .flatMapCompletable { (session, sortDimension) ->
                refreshOffersForSession(
                    sessionInfo = session,
                    userInitiated = false,
                    allowSync = true,
                    claimedOfferSortDimension = sortDimension,
                    taxonomyNodeId = null
                )
            }
            .subscribe()
            .addTo(disposables)
    }

    private fun observeSelectedTaxonomyNode() {
        // Every emitted selection is cast to SelectionChange; any other TaxonomySelection subtype
        // would throw here. The refresh uses the session carried by the change and its node id,
        // not the session paired in by enrichWithSource.
        val selectedCategoryOffers = interactor.observeSelectionChanges(TaxonomyNode.getCouponTypeName())
            .enrichWithSource(interactor.getCurrentSession())
            .filter { (session, _) -> session.isUuid() }
            .flatMapCompletable { (_, selection) ->
                val change = selection as TaxonomySelection.SelectionChange
                refreshOffersForSession(
                    sessionInfo = change.session,
                    userInitiated = false,
                    allowSync = true,
                    claimedOfferSortDimension = null,
                    taxonomyNodeId = change.id
                )
            }
        selectedCategoryOffers.subscribe()
            .addTo(disposables)
    }

    /**
     * Keeps only finished syncs for the current user and chain. A failed sync emits one error
     * event with status -1. Only successful syncs trigger a reload, and that reload passes
     * allowSync false. With allowSync true, a wallet time still over an hour old would log another
     * SyncEvent and never load offers.
     */
    private fun observeWalletSync() {
        val finishedSync = interactor.observeSyncEvents().enrichWithSource(interactor.getCurrentSession())
            .filterByUserId()
            .filterByChainId()
            .filterFinishedPairs()
            .doOnNext { (_, syncEvent) ->
                syncEvent.throwable?.let {
                    // Checks run in order, so an error matching both predicates is reported as a
                    // network error.
                    val event = when {
                        isNetworkError.invoke(it) -> Event.networkError(-1)
                        isTooManyRequestsError.invoke(it) -> Event.tooManyRequests(-1)
                        else -> Event.otherError(-1)
                    }
                    emitState(event)
                }
            }
            .filterSuccessfulPairs()
        finishedSync
            .flatMapCompletable { (session, _) ->
                refreshOffersForSession(
                    sessionInfo = session,
                    userInitiated = false,
                    allowSync = false,
                    claimedOfferSortDimension = null,
                    taxonomyNodeId = null
                )
            }
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Every event passes through here and is pushed synchronously on whatever thread the calling
     * stream runs on.
     */
    fun emitState(event: OffersContract.Event) {
        events.onNext(event)
    }
}
