/*
 * Turns search requests into OffersState values sent on one PublishSubject that the screen
 * observes. Two fields hold the shared state: query, set by search, and shown, set by showSearch
 * or updateSearch. runSearch reads both and does nothing until shown is set, so a query given
 * before the screen shows waits for showSearch. Merger folds the resulting events the way the
 * screen keeps them. clear disposes every subscription the presenter has added.
 */
package app.core

import app.core2.ListUpdate
import app.core2.MergeStrategy
import app.core2.mergeInt
import app.core2.unmergeInt
import app.data.CachingStrategy
import app.data.SessionInfo
import app.data.SyncEvent
import app.data.isAnonymous
import app.offer.codec.StatefulOffer
import app.offer.codec.claimedOrdinal
import app.offer.codec.unclaimedOrdinal
import app.offers4.Offer
import app.offers5.SEARCH_OFFER_SORT_KEY
import app.rx.UserSessionDataSource
import app.rx.enrichWithSource
import com.caltano.tsmc.offers.TsmcOffersContract
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import offers.sort.observeExpiresSoonSortOptionsWithDefault
import offers.sort.requestSearchOfferSortOptions
import rx.addTo
import java.util.UUID

/**
 * The offer search screen's presenter (OfferSearchView, which nothing implemented). A search is of the chain's
 * ranked offers ("*", every category) in the shopper's search sort, keeping those whose description, short
 * description or brand holds the query (case aside). [search] takes the query; [showSearch] (once a screen
 * shows) keeps the ad ids and screen name, runs the search and follows the search sort, which the main screen's
 * sort sheet sets after [clearSearch] asks for it, and the offers' wallet states; [updateSearch] runs it again;
 * [updateOffer] clips an offer in a clippable state.
 */
class OfferSearchPresenter(
    private val interactor: TsmcOffersContract.Interactor,
    private val userSessionContextDataSource: UserSessionDataSource,
) : OfferSearchView {

    /**
     * A PublishSubject passes observers only the events sent after they subscribe.
     */
    private val events = PublishSubject.create<OffersState>()
    private val disposables = CompositeDisposable()
    private var query: String? = null
    /**
     * The three values from showSearch or updateSearch, passed to fetchCategoryDetails in that
     * order; null until either one is called.
     */
    private var shown: Triple<String, String, String>? = null

    override fun observe(): Observable<OffersState> = events

    override fun clear() = disposables.clear()

    override fun search(query: String, requestId: String, walletIdentifier: String) {
        this.query = query
        if (shown != null) runSearch(requestId)
    }

    override fun showSearch(searchQuery: String, galleryId: String, walletIdentifier: String) {
        shown = Triple(searchQuery, galleryId, walletIdentifier)
        runSearch(UUID.randomUUID().toString())
        // Each showSearch call adds both subscriptions again. A sort change by the same user
        // reruns the search under a fresh request id.
        interactor.observeContext().enrichWithSource(interactor.getCurrentSession())
            .filter { (session, change) -> session.userId == change.userId && change.isChanged(SEARCH_OFFER_SORT_KEY) }
            .subscribe { runSearch(UUID.randomUUID().toString()) }
            .addTo(disposables)
        // An eligibility update for the session's user and chain becomes a one-entry offer state
        // update, with no new search.
        interactor.observeEligibility().enrichWithSource(interactor.getCurrentSession())
            .filter { (session, update) -> session.userId == update.userId && session.chainId == update.chainId }
            .subscribe { (_, update) ->
                events.onNext(OffersState(offerStateUpdates = ListUpdate(false, listOf(OfferStateUpdate(update.offerId, update.statefulOffer.stateId)))))
            }
            .addTo(disposables)
    }

    override fun updateSearch(searchQuery: String, galleryId: String, walletIdentifier: String) {
        shown = Triple(searchQuery, galleryId, walletIdentifier)
        runSearch(UUID.randomUUID().toString())
    }

    override fun clearSearch() {
        interactor.getCurrentSession()
            .subscribe({ session -> userSessionContextDataSource.requestSearchOfferSortOptions(session.userId) }, {})
            .addTo(disposables)
    }

    override fun updateOffer(offerId: String, walletStateId: Int, searchQuery: String, searchRequestId: String) {
        // Only the unclaimed and claimed state ids go on; any other id does nothing.
        if (walletStateId != Offer.unclaimedOrdinal && walletStateId != Offer.claimedOrdinal) return
        // Anonymous sessions are filtered out, so only a signed-in shopper's action is tracked;
        // errors are dropped.
        interactor.getCurrentSession()
            .filter { session -> !session.isAnonymous() }
            .subscribe({ session ->
                interactor.trackEvent(session.userId, session.chainId, offerId, searchQuery, "*",
                    SyncEvent.build(userId = session.userId, chainId = session.chainId))
            }, {})
            .addTo(disposables)
    }

    private fun runSearch(requestId: String) {
        val (siteId, networkId, screenName) = shown ?: return
        // An empty or null query leaves words empty, which every offer contains, so all ranked
        // offers come back.
        val words = query.orEmpty().trim()
        // A failing sort lookup falls back to "TopDeals". loadingState 1 is sent on subscribe, and
        // -1 is sent with the result, which is tagged with requestId and the trimmed words.
        interactor.getCurrentSession()
            .flatMap { session ->
                userSessionContextDataSource.observeExpiresSoonSortOptionsWithDefault(session.userId, "TopDeals")
                    .onErrorReturnItem("TopDeals")
                    .flatMap { sort ->
                        interactor.fetchCategoryDetails("*", siteId, networkId, session.userId, session.chainId,
                            CachingStrategy.diskCache(), sort, screenName)
                    }
                    .flatMap { aggregate -> statefulOffers(session, aggregate.rankedOffers.filter { it.matches(words) }) }
            }
            .doOnSubscribe { events.onNext(OffersState(loadingState = 1)) }
            .subscribe({ offers ->
                events.onNext(OffersState(loadingState = -1, searchDataUpdate = OfferSearchData(words, requestId, offers)))
            }, {
                // A failure of the session lookup or the category fetch ends loading with
                // errorType 3.
                events.onNext(OffersState(loadingState = -1, errorType = 3))
            })
            .addTo(disposables)
    }

    /** The offers in their wallet states, in their order; an anonymous shopper's are all unclaimed. */
    private fun statefulOffers(session: SessionInfo, offers: List<Offer>): Single<List<StatefulOffer>> =
        Observable.fromIterable(offers)
            .concatMapSingle { offer ->
                when (session.isAnonymous()) {
                    true -> Single.just(Offer.unclaimedOrdinal)
                    // concatMapSingle asks for one offer's state at a time and keeps the list
                    // order. A failed lookup counts as unclaimed, and an empty offer list yields
                    // an empty result.
                    false -> interactor.fetchOfferClaimState(session.userId, session.chainId, offer.id).onErrorReturnItem(Offer.unclaimedOrdinal)
                }.map { stateId -> StatefulOffer(offer, stateId) }
            }
            .toList()

    /**
     * A case-insensitive substring test: the whole query must appear in the description, the short
     * description or the brand.
     */
    private fun Offer.matches(words: String): Boolean =
        listOf(offerDescription, shortDescription, brand).any { it.contains(words, ignoreCase = true) }

    /** Merges the search's states as the screen's view model keeps them: the latest of each, the flags until rendered. */
    object Merger : MergeStrategy<OffersState> {
        /**
         * With no earlier state, next is taken as it is. Otherwise the update lists are joined,
         * clearList is set if either state set it, and each nullable field takes the next value
         * unless that value is null.
         */
        override fun merge(existing: OffersState?, next: OffersState): OffersState = existing?.let {
            OffersState(
                loadingState = mergeInt(it.loadingState, next.loadingState),
                clearList = it.clearList || next.clearList,
                offerStateUpdates = ListUpdate(false, it.offerStateUpdateList + next.offerStateUpdateList),
                showExternalData = next.showExternalData ?: it.showExternalData,
                searchDataUpdate = next.searchDataUpdate ?: it.searchDataUpdate,
                errorType = next.errorType ?: it.errorType,
            )
        } ?: next

        /**
         * Removes a rendered state from a merged one. clearList stays only if toUnmerge did not
         * set it, and the updates toUnmerge carried are removed. A field is dropped only when it
         * equals toUnmerge's, so errorType 3 minus errorType 3 gives null, while a newer value
         * stays.
         */
        override fun unmerge(existing: OffersState, toUnmerge: OffersState): OffersState = OffersState(
            loadingState = unmergeInt(existing.loadingState, toUnmerge.loadingState),
            clearList = existing.clearList && !toUnmerge.clearList,
            offerStateUpdates = ListUpdate(false, existing.offerStateUpdateList - toUnmerge.offerStateUpdateList.toSet()),
            showExternalData = existing.showExternalData.takeIf { it != toUnmerge.showExternalData },
            searchDataUpdate = existing.searchDataUpdate.takeIf { it != toUnmerge.searchDataUpdate },
            errorType = existing.errorType.takeIf { it != toUnmerge.errorType },
        )
    }
}
