/*
 * Turns user actions and reactive data sources into a single stream of LoyaltyContract events for
 * a loyalty screen. Public callbacks either emit a navigation event directly or start refreshes
 * that call the interactor and emit what they find. A refresh runs refreshData, which checks the
 * session, may consult sync timestamps, and then runs fetchLoyaltyData to load the wallet and two
 * offer lists in parallel. Every subscription is collected in one CompositeDisposable, so clear()
 * stops all ongoing work at once.
 */
package rewards

import app.data.RemoteDataException
import app.data.SessionInfo
import app.data.isAnonymous
import app.data.isUnknown
import app.network.ContextualException
import app.offer.codec.StatefulOffer
import app.offer.codec.getUnclaimedOrdinal
import app.offers4.Offer
import app.rewards.PurchaseRewardResult
import app.rewards.RewardWallet
import app.rewards.forProvisioning
import app.rewards.redeem
import app.rewards.reset
import app.rx.enrichWithSource
import app.rx.filterByChainId
import app.rx.filterByUserId
import app.rx.filterSuccessfulPairs
import app.rx.filterSyncTypes
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.subjects.PublishSubject
import rx.addTo
import rx.toValueOrError
import rx.tryOnErrorCompletable
import java.time.OffsetDateTime

class RewardsPresenter(
    val interactor: LoyaltyContract.Interactor,
    val isNetworkError: (Throwable) -> Boolean
): LoyaltyContract.View2 {

    class LoadFailedException: Exception()

    /**
     * clear() disposes everything held here, but the container stays usable, so later
     * subscriptions are tracked again.
     */
    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject does not replay, so events emitted before a caller subscribes through
     * observe() are lost to that caller.
     */
    private val events = PublishSubject.create<LoyaltyContract.Event>()

    override fun clear() {
        disposables.clear()
    }

    /**
     * Starts a non-forced refresh and then subscribes four long-lived streams; each one stays
     * active until clear() is called.
     */
    override fun onCodeEntered(imageDensity: String) {
        requestRefresh(force = false, imageDensity)

        // distinctUntilChanged drops a session/result pair equal to the last one, so repeated
        // wallet notifications do not refetch claimed offers.
        val tripDatas =
            interactor.observeWalletState().filterSyncTypes(89244).enrichWithSource(interactor.getCurrentSession())
                .filterByUserId().filterByChainId().filterSuccessfulPairs().distinctUntilChanged()

        // A failed fetch becomes an empty list, so the stream keeps running and emits an empty
        // claimed-offers event instead of an error.
        val claimedOffers = tripDatas.flatMapSingle { (session, _) ->
            interactor.fetchClaimedOffers(session.userId, session.chainId, null, null)
                .map { StatefulOffer(it, Offer.getUnclaimedOrdinal()) }.toList()
                .onErrorReturnItem(emptyList()) }
            .doOnNext { emit(LoyaltyContract.Event.createClaimedOffers(it)) }
            .subscribe()

        claimedOffers.addTo(disposables)

        // Matching wallet-state notifications of this sync type reload data without checking sync
        // timestamps.
        val redemptionState =
            interactor.observeWalletState().filterSyncTypes(89246).enrichWithSource(interactor.getCurrentSession())
                .filterByUserId().filterByChainId().filterSuccessfulPairs()
                .flatMapCompletable { (session, _) -> refreshData(session, forceSync = false, sync = false, imageDensity) }
                .subscribe()

        redemptionState.addTo(disposables)

        interactor.observeContext()
            .filter {
                // The value is only read when it changed and was not removed; the context's user
                // must also match the current session.
                it.isChanged("com.tsmc.rewards.LOCAL_LOYALTY_DATA") &&
                    !it.wasRemoved("com.tsmc.rewards.LOCAL_LOYALTY_DATA")
            }
            .enrichWithSource(interactor.getCurrentSession())
            .filter { (session, context) -> session.userId == context.userId }
            .map { (_, context) -> context.currentValue("com.tsmc.rewards.LOCAL_LOYALTY_DATA") ?: Any() }
            .filter { it is RewardWallet }
            .map { it as RewardWallet }
            .subscribe { emit(LoyaltyContract.Event.createLoyaltyUpdate(it)) }
            .addTo(disposables)

        // Each session emission triggers a plain refresh with sync off, so sync timestamps are not
        // checked.
        interactor.observeSession()
            .flatMapCompletable { refreshData(it, forceSync = false, sync = false, imageDensity) }
            .subscribe()
            .addTo(disposables)
    }

    override fun onLinkClicked(imageDensity: String) = requestRefresh(true, imageDensity)

    override fun onRetry() {
        interactor.markLoyaltySeen(1)
    }

    override fun onRefresh() {
        interactor.markLoyaltySeen(2)
    }

    override fun onClose() {
        emit(LoyaltyContract.Event.createShowRedeemed())
    }

    override fun onHelpClicked() {
        emit(LoyaltyContract.Event.createShowHelp())
    }

    override fun onTermsClicked() {
        emit(LoyaltyContract.Event.createLoading())
    }

    override fun onSupportClicked() {
        emit(LoyaltyContract.Event.createShowSupport())
    }

    override fun onLoyaltyInfoClicked() {
        emit(LoyaltyContract.Event.createShowCashback())
    }

    override fun onLoadMore() {
        emit(LoyaltyContract.Event.createShowFaq())
    }

    override fun onRewardClaimed(reward: RewardWallet.StatefulReward) {
        emit(LoyaltyContract.Event.createShowReward(reward))
    }

    override fun onOfferClicked(offer: StatefulOffer) {
        emit(LoyaltyContract.Event.createShowOfferDetails(offer))
    }

    override fun observe(): Observable<LoyaltyContract.Event> = events

    /**
     * Emits a provisioning event before the fetch starts, then a redeem or reset event once it
     * finishes.
     */
    override fun onRewardRedeemed(reward: RewardWallet.StatefulReward, imageDensity: String) {
        interactor.getCurrentSession().flatMap { trip ->
            interactor.fetchRewardDetails(
                trip.userId,
                trip.chainId,
                reward.reward.rewardId
            ).flatMap { result ->
                refreshData(trip, forceSync = false, sync = false, imageDensity).toSingleDefault(result)
            }
        }
        .doOnSubscribe {
            // doOnSubscribe makes this event precede any network call, so the view can show
            // progress first.
            emit(LoyaltyContract.Event.createWithReward(2, reward.forProvisioning)) }
        .subscribeWith(object: DisposableSingleObserver<PurchaseRewardResult>() {
            // refreshData swallows its own errors, so reaching here only needs fetchRewardDetails
            // to succeed, and the refresh finishes before this runs.
            override fun onSuccess(result: PurchaseRewardResult) {
                emit(LoyaltyContract.Event.createWithReward(-1, reward.redeem))
            }

            override fun onError(e: Throwable) {
                // Network failures and other failures map to different events; either way a reset
                // event follows.
                val statefulState = if (isNetworkError(e)) {
                    LoyaltyContract.Event.createRewardUpdate(reward)
                } else {
                    LoyaltyContract.Event.createRewardRedeemed(reward)
                }

                emit(statefulState)
                emit(LoyaltyContract.Event.createWithReward(-1, reward.reset))
            }
        })
        .addTo(disposables)
    }

    /**
     * With a null tripData the current session is looked up; otherwise the given one is used as
     * is.
     */
    internal fun refreshData(tripData: SessionInfo?,
                             forceSync: Boolean,
                             sync: Boolean,
                             imageDensity: String
        ): Completable = ((if (tripData == null) interactor.getCurrentSession()
            else Single.just(tripData))
        .flatMapCompletable {

            if (!it.isAnonymous() && !it.isUnknown()) {
                if (sync) {
                    // When a sync is needed this completes without loading loyalty data; otherwise
                    // it falls through to fetchLoyaltyData.
                    syncClaimedAndRedeemedOffers(it.userId, it.chainId, forceSync).flatMapCompletable { willSyncClaimedAndRedeemedOffers ->
                        if (willSyncClaimedAndRedeemedOffers) {
                            Completable.complete()
                        } else {
                            fetchLoyaltyData(it.userId, it.chainId, imageDensity)
                        }
                    }
                } else {
                    fetchLoyaltyData(it.userId, it.chainId, imageDensity)
                }

            } else {
                LoadFailedException().tryOnErrorCompletable()
            }
        })
        .doOnError {
            // Only LoadFailedException yields the anonymous event. onErrorComplete then turns
            // every error into completion, so callers never see a failure.
            if (it is LoadFailedException) {
                emit(LoyaltyContract.Event.createAnonymous())
            }
        }
        .onErrorComplete()

    internal fun syncClaimedAndRedeemedOffers(userId: String, chainId: String, forceSync: Boolean): Single<Boolean> {
        // forceSync skips both timestamp lookups; the tracking event fires only when the result is
        // true.
        return (if (forceSync) Single.just(true) else isSyncRequired(userId, chainId))
            .doOnSuccess { if (it) { interactor.trackEvent(userId, chainId, mapOf(
                "extra_user_id" to userId,
                "extra_chain_id" to chainId
            )) } }
    }

    fun isSyncRequired(userId: String, chainId: String): Single<Boolean> {
        val claimedOfferSyncTime = interactor.getLastUpdated(userId, chainId, 0)
        val redeemedOfferSyncTime = interactor.getLastUpdated(userId, chainId, 1)

        // a sync is due when either list was last synced more than an hour ago
        return Single.zip(claimedOfferSyncTime, redeemedOfferSyncTime) { claimed: OffsetDateTime, redeemed: OffsetDateTime ->
            val now = OffsetDateTime.now()

            // Example: claimed synced at 10:00 and now is 11:30, so 11:00 is before 11:30 and the
            // result is true. At exactly 60 minutes isBefore is false. A failed lookup of either
            // time also gives true.
            claimed.plusMinutes(60).isBefore(now) || redeemed.plusMinutes(60).isBefore(now)
        }.onErrorReturnItem(true)
    }

    internal fun fetchLoyaltyData(userId: String, chainId: String, imageDensity: String): Completable {
        // mergeArray runs all three sources together and completes only after all of them finish.
        // The order in which their events arrive is not fixed.
        return Completable.mergeArray(
            interactor.fetchLoyaltyData(chainId, userId, imageDensity, emptyList())
            .toValueOrError()
            .doOnSuccess {
                // The loyalty data is saved before the update event is emitted. Exactly one of
                // value and error is expected to be set.
                if(it.value != null) {
                    interactor.updateLoyaltyData(userId, it.value!!)
                    emit(LoyaltyContract.Event.createLoyaltyUpdate(it.value!!))
                } else {

                    val update = when {

                        // The checks run in order, so a network error wins even if it is also a
                        // RemoteDataException or a ContextualException.
                        isNetworkError(it.error!!) -> LoyaltyContract.Event.createRewardUpdate(null)
                        it.error is RemoteDataException -> LoyaltyContract.Event.createRewardFailed(null)
                        it.error is ContextualException -> LoyaltyContract.Event.createRewardRedeemed(null)
                        else -> LoyaltyContract.Event.createErrorState()
                    }

                    emit(update)
                }
            }
            .ignoreElement(),
            interactor.fetchClaimedOffers(userId, chainId, null, null)
                .map { StatefulOffer(it, Offer.getUnclaimedOrdinal()) }.toList()
                .onErrorReturnItem(emptyList())
                .doOnSuccess { emit(LoyaltyContract.Event.createClaimedOffers(it)) }
                .ignoreElement(),
            interactor.fetchOfferList(userId, chainId, null)
                .map { StatefulOffer(it, Offer.getUnclaimedOrdinal()) }.toList()
                .onErrorReturnItem(emptyList())
                .doOnSuccess { emit(LoyaltyContract.Event.createRedeemedOffers(it)) }
                .ignoreElement())
    }

    /**
     * Callers on any thread push into the same subject, and subscribers receive events on that
     * thread.
     */
    fun emit(state: LoyaltyContract.Event) = events.onNext(state)

    private fun requestRefresh(force: Boolean, imageDensity: String) {
        // A forced refresh puts 1 into the loading event and a normal one puts 2; both run with
        // sync checking on.
        val errorOrValue = refreshData(null, forceSync = force, sync = true, imageDensity)
            .doOnSubscribe { emit(LoyaltyContract.Event.createWithReward(if (force) 1 else 2, null)) }
            .subscribe()

        errorOrValue.addTo(disposables)
    }
}
