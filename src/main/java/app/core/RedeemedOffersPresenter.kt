/*
 * Implements RedeemedOffers.View by running interactor calls as Rx chains and turning their
 * results into Events pushed through one PublishSubject that observe() exposes. load() tracks a
 * sync event and fetches the lifetime-savings count, while refresh() only asks the interactor to
 * clear the current user. onResume() sets up the reload pipelines, which are driven by the
 * claimed-offer sort and by successful wallet sync events. Each offer load runs getOffers,
 * fetchSortedOffers and handleFetchedOffers, and failures end in handleError, which publishes
 * error events. Subscriptions from load and refresh live in disposables and those from onResume in
 * resumeDisposables, and clear() disposes both.
 */
package app.core

import app.core.RedeemedOffers.Event
import app.data.SessionInfo
import app.data.SyncEvent
import app.data.UserSessionContext
import app.data.isAnonymous
import app.data.isUnknown
import app.logging.Logger
import app.offers4.Offer
import app.offers5.getClaimedOfferSort
import app.offers5.hasClaimedOfferSort
import app.rx.enrichWithSource
import app.rx.filterSuccessfulEvents
import app.rx.filterSyncTypes
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import rx.addTo
import io.reactivex.rxkotlin.toObservable
import java.time.OffsetDateTime

class RedeemedOffersPresenter(private val interactor: RedeemedOffers.Interactor,
                              private val isNetworkError: (Throwable) -> Boolean,
                              private val isTooManyRequestsError: (Throwable) -> Boolean) : RedeemedOffers.View {

    /**
     * Once clear() disposes this, any subscription added later is disposed at once, so load() and
     * refresh() do nothing after clear().
     */
    private val disposables = CompositeDisposable()
    /**
     * Each onResume clears this rather than disposing it, so it can still take the new
     * subscriptions.
     */
    private val resumeDisposables = CompositeDisposable()
    /**
     * A PublishSubject replays nothing, so events published before a consumer subscribes to
     * observe() are lost to that consumer.
     */
    private val events = PublishSubject.create<Event>()

    /**
     * The createLoading(1) event is published on subscribe, before the session arrives, and any
     * error, including a missing session, is swallowed.
     */
    override fun load() {
        interactor.getCurrentSession()
                .doOnSuccess {
                    interactor.trackEvent(it.userId, it.chainId, SyncEvent.build(userId = it.userId, chainId = it.chainId,
                            requester = RedeemedOffers::class.java.name))
                }
                .doOnSubscribe(showLoadingState())
                .flatMapCompletable(syncWalletOffers())
                .onErrorComplete()
                .subscribe()
                .addTo(disposables)

    }

    override fun refresh() {
        // This publishes no events and starts no reload.
        this.interactor.getCurrentSession()
                .doOnSuccess { interactor.clearUser(it.userId) }
                .toCompletable()
                .onErrorComplete()
                .subscribe()
                .addTo(disposables)
    }

    override fun clear() {
        disposables.dispose()
        resumeDisposables.dispose()
    }

    override fun observe(): Observable<Event> {
        return events
    }

    override fun showClipMore() {
        Event.createShowClipMore().publish()
    }

    override fun showOffer(offerId: String) {
        Event.createExternalData(offerId).publish()
    }

    /**
     * Each call replaces the three subscriptions of the previous call, and clear() releases them.
     */
    override fun onResume() {
        resumeDisposables.clear()
        interactor.getCurrentSession().flatMapCompletable(syncWalletOffers()).onErrorComplete().subscribe()
                .addTo(resumeDisposables)

        val claimSort = interactor.observeContext()
                .filter(claimedOfferSortUpdated())

        // The stream starts with the current session and the default sort "TopDeals", then follows
        // context updates that carry a claimed-offer sort for the same user. onSessionChanged runs
        // only for that first session. Anonymous and unknown sessions are dropped.
        // distinctUntilChanged compares the sort alone, so an update resolving to "TopDeals" right
        // after the initial emission causes no second load.
        claimSort
                .enrichWithSource(interactor.getCurrentSession())
                .filter(sameUser())
                .map(addSortDimension())
                .startWith(interactor.getCurrentSession().doOnSuccess(onSessionChanged()).map { it to "TopDeals" }.toObservable())
                .filter(mightWantToReloadOffers())
                .distinctUntilChanged(offerSort())
                .flatMapCompletable(loadSortedOffers())
                .onErrorComplete()
                .subscribe()
                .addTo(resumeDisposables)

        // This reloads with a null sort, which makes getOffers look up the category name, and then
        // refreshes the offer count, with the work moved onto the main thread first.
        interactor.walletSyncEvents()
                .filterSyncTypes(89246)
                .filterSuccessfulEvents()
                .enrichWithSource(interactor.getCurrentSession())
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(reloadOffers())
                .subscribe()
                .addTo(resumeDisposables)

    }

    /**
     * This gates both the initial and the sort-driven loads, and the sort half of the pair is
     * ignored.
     */
    private fun mightWantToReloadOffers(): (Pair<SessionInfo, String>) -> Boolean = { (session, _) ->
        !session.isAnonymous() && !session.isUnknown()
    }

    private fun reloadOffers(): (Pair<SessionInfo, *>) -> Completable = { (session, _) ->
        loadOffers(sortDimension = null, userId = session.userId, chainId = session.chainId, replaceList = true).andThen(syncWalletOffers(session))
    }

    private fun loadSortedOffers(): (Pair<SessionInfo, String>) -> Completable = { (session, sort) ->
        loadOffers(sortDimension = sort, userId = session.userId, chainId = session.chainId, replaceList = true)
    }

    private fun sameUser(): (Pair<SessionInfo, UserSessionContext.Update>) -> Boolean = { (session, update) ->
        update.userId == session.userId
    }

    private fun onSessionChanged(): (SessionInfo) -> Unit = {
        if (it.isAnonymous()) {
            Event.createAuthenticationRequired().publish()
        }
    }

    private fun offerSort(): (Pair<SessionInfo, String>) -> String = { (_, sort) -> sort }

    /**
     * An update whose sort value is null falls back to "TopDeals", the same default as the initial
     * emission.
     */
    private fun addSortDimension(): (Pair<SessionInfo, UserSessionContext.Update>) -> Pair<SessionInfo, String> = { (session, update) ->
        session to (update.current.getClaimedOfferSort() ?: "TopDeals")
    }

    private fun claimedOfferSortUpdated(): (UserSessionContext.Update) -> Boolean = {
        it.hasClaimedOfferSort()
    }

    private fun syncWalletOffers(): (SessionInfo) -> Completable = {
        syncWalletOffers(it)
    }

    /**
     * The count is published as a lifetime-savings event, and a failing count is dropped, so
     * chains such as reloadOffers still complete.
     */
    private fun syncWalletOffers(session: SessionInfo): Completable =
            interactor.getOfferCount(session.userId).doOnSuccess(showOfferCount()).toCompletable()
                    .onErrorComplete()

    private fun showOfferCount(): (count: Int) -> Unit = { count ->
        Event.createLifetimeSavings(count).publish()
    }

    /**
     * Errors from any step are reported through handleError and then turned into completion, so
     * callers never see a failure; both callers in this class pass replaceList true.
     */
    fun loadOffers(sortDimension: String?,
                   userId: String,
                   chainId: String,
                   replaceList: Boolean): Completable =
            getOffers(sortDimension = sortDimension, userId = userId, chainId = chainId)
                    .flatMapCompletable { offers -> handleFetchedOffers(userId, replaceList, offers) }
                    .doOnError {
                        handleError(it)
                    }
                    .onErrorComplete()

    private class ExpectedStateException : RuntimeException("this is an expected exception state")

    /**
     * ExpectedStateException marks the stale-data path and produces no event. Otherwise the
     * network predicate wins over too-many-requests, only the remaining errors are logged, and all
     * three events carry loading state -1.
     */
    private fun handleError(error: Throwable) {
        if (error is ExpectedStateException) {
            return
        }

        val event = if (isNetworkError(error)) {
            Event.createNetworkError(-1)
        } else if (isTooManyRequestsError(error)) {
            Event.createTooManyRequestsError(-1)
        } else {
            Logger.logError(error, mapOf("context" to "Non-network error when fetching and Sending category offers event"))
            Event.createUnknownError(-1)
        }

        event.publish()
    }

    /**
     * An empty list publishes no-results and completes. After either branch completes, a
     * createLoading(-1) event follows, so an empty fetch emits no-results and then loading -1.
     */
    private fun handleFetchedOffers(userId: String, replaceList: Boolean, offers: List<Offer>): Completable {
        return (if (offers.isEmpty()) {
            Event.createNoResults().publish()
            Completable.complete()
        } else {
            offers.updateOffers(userId, replaceList)
        })
                .doOnComplete { Event.createLoading(-1).publish() }
    }

    /**
     * A single-item update is published per offer only when replaceList is false. After
     * collecting, the whole list is published as a replacement when replaceList is true, or
     * no-results if the list is empty.
     */
    fun List<Offer>.updateOffers(userId: String,
                                 replaceList: Boolean): Completable {
        return toObservable()
                .doOnNext(showOfferUpdate(replaceList))
                .toList()
                .doOnSuccess(showOffersOrEmpty(replaceList))
                .toCompletable()
                .onErrorComplete()
    }

    private fun showOffersOrEmpty(replaceList: Boolean): (List<Offer>) -> Unit {
        return { viewModels ->
            if (viewModels.isEmpty()) {
                Event.createNoResults().publish()
            } else if (replaceList) {
                Event.createOffers(viewModels).publish()
            }
        }
    }

    private fun showOfferUpdate(replaceList: Boolean): (Offer) -> Unit {
        return {
            if (!replaceList) {
                Event.createOfferUpdate(it).publish()
            }
        }
    }

    private fun showLoading(): (Disposable) -> Unit {
        return {
            Event.createLoading(2, true).publish()
        }
    }

    private fun showLoadingState(): (Disposable) -> Unit {
        return {
            Event.createLoading(1).publish()
        }
    }

    /**
     * A null sort is replaced by the interactor's category name, which falls back to "ExpiresSoon"
     * on failure; a given sort is used as is.
     */
    fun getOffers(sortDimension: String?, userId: String, chainId: String): Single<List<Offer>> {
        val sortObservable = if (sortDimension == null) {
            interactor.fetchCategoryName(userId)
                    .onErrorReturnItem("ExpiresSoon")
        } else {
            Single.just(sortDimension)
        }
        return sortObservable.flatMap { sort ->
            fetchSortedOffers(userId, chainId, sort, sort)
        }
    }

    private fun fetchSortedOffers(identity: String,
                                  chainId: String,
                                  offerSort: String?,
                                  sort: String): Single<List<Offer>> {

        // A failed timestamp lookup becomes OffsetDateTime.MIN, which shouldRefresh reports as
        // older than an hour, so the ExpectedStateException branch is taken. The createLoading(2,
        // true) event is published on subscribe.
        return interactor.getLastUpdated(identity, chainId, 1)
                .onErrorReturnItem(OffsetDateTime.MIN)
                .map(shouldRefresh())
                .flatMapObservable(observeOffersIfUpdatable(identity, chainId, offerSort))
                .doOnSubscribe(showLoading())
                .toList()
    }


    /**
     * This is true when the timestamp plus 60 minutes is before now: a last update at 10:00 gives
     * true at 11:30 and false at 10:45.
     */
    private fun shouldRefresh(): (OffsetDateTime) -> Boolean {
        return {
            it.plusMinutes(60).isBefore(OffsetDateTime.now())
        }
    }


    private fun observeOffersIfUpdatable(identity: String,
                                         chainId: String,
                                         offerSort: String?): (Boolean) -> Observable<Offer> = { updatable ->
        if (updatable) {
            // Stale data: record a sync event and end the stream with an error that handleError ignores
            val offers = Observable.error<Offer>(ExpectedStateException())
            interactor.trackEvent(identity, chainId, SyncEvent.build(userId = identity, chainId = chainId,
                    requester = "RedeemedOffersPresenter"))
            offers
        } else {
            interactor.fetchOfferList(identity, chainId, offerSort)
        }
    }

    /**
     * Every event from this presenter goes out here, on whatever thread the calling chain runs.
     */
    fun Event.publish() {
        events.onNext(this)
    }
}
