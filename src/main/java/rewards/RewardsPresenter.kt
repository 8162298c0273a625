package rewards

import app.data.RemoteDataException
import app.data.SessionInfo
import app.data.isValid
import app.data.valueOr
import app.network.ContextualException
import app.offer.codec.StatefulOffer
import app.offer.codec.defaultState
import app.offers4.Offer
import app.rewards.PurchaseRewardResult
import app.rewards.RewardWallet
import app.rewards.asFailed
import app.rewards.asPending
import app.rewards.asPurchased
import app.rx.distinctEvents
import app.rx.filterEventId
import app.rx.filterSameChain
import app.rx.filterSameUser
import app.rx.filterSucceeded
import app.rx.pairWith
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import mz.e_2
import pz.b_2
import rx.addTo
import rx.toValueOrError
import rx.tryOnErrorCompletable
import java.time.OffsetDateTime

class RewardsPresenter(
    val interactor: RewardsView.Interactor,
    val isNetworkError: (Throwable) -> Boolean
): RewardsView.Presenter {

    class LoadFailedException: Exception()

    private val disposables = ty.a_2()
    private val events = b_2.f<RewardsView.Event>()

    override fun clear() {
        disposables.d()
    }

    override fun onReady(imageDensity: String) {
        requestRefresh(force = false, imageDensity)

        val tripDatas =
            interactor.syncEvents().filterEventId(89244).pairWith(interactor.getCurrentSession())
                .filterSameUser().filterSameChain().filterSucceeded().distinctEvents()

        // A failed fetch becomes an empty list. Otherwise the error would end this subscription
        // and later trip events would be ignored.
        val claimedOffers = tripDatas.flatMapSingle { (session, _) ->
            interactor.fetchClaimedOffers(session.userId, session.chainId, null, null)
                .map { StatefulOffer(it, Offer.defaultState()) }.toList()
                .onErrorReturnItem(emptyList()) }
            .doOnNext { emit(RewardsView.Event.createClaimedOffers(it)) }
            .subscribe()

        claimedOffers.addTo(disposables)

        val redemptionState =
            interactor.syncEvents().filterEventId(89246).pairWith(interactor.getCurrentSession())
                .filterSameUser().filterSameChain().filterSucceeded()
                .flatMapCompletable { (session, _) -> refreshData(session, forceSync = false, sync = false, imageDensity) }
                .subscribe()

        redemptionState.addTo(disposables)

        interactor.userSessionContextChanges()
            .filter {
                // Removing the key emits nothing, so the view keeps the last wallet it received.
                it.hasChanged("com.tsmc.rewards.LOCAL_LOYALTY_DATA") &&
                    !it.isRemoved("com.tsmc.rewards.LOCAL_LOYALTY_DATA")
            }
            .pairWith(interactor.getCurrentSession())
            .filter { (session, context) -> session.userId == context.userId }
            .map { (_, context) -> context.values.valueOr("com.tsmc.rewards.LOCAL_LOYALTY_DATA", Any()) }
            .filter { it is RewardWallet }
            .map { it as RewardWallet }
            .subscribe { emit(RewardsView.Event.createLoyaltyUpdate(it)) }
            .addTo(disposables)

        interactor.sessionChanges()
            .flatMapCompletable { refreshData(it, forceSync = false, sync = false, imageDensity) }
            .subscribe()
            .addTo(disposables)
    }

    override fun onLinkClicked(imageDensity: String) = requestRefresh(true, imageDensity)

    override fun onRetry() {
        interactor.requestSync(1)
    }

    override fun onRefresh() {
        interactor.requestSync(2)
    }

    override fun onClose() {
        emit(RewardsView.Event.createClose())
    }

    override fun onHelpClicked() {
        emit(RewardsView.Event.createShowHelp())
    }

    override fun onTermsClicked() {
        emit(RewardsView.Event.createShowTerms())
    }

    override fun onSupportClicked() {
        emit(RewardsView.Event.createShowSupport())
    }

    override fun onLoyaltyInfoClicked() {
        emit(RewardsView.Event.createShowCashback())
    }

    override fun onLoadMore() {
        emit(RewardsView.Event.createShowFaq())
    }

    override fun onRewardClaimed(reward: RewardWallet.StatefulReward) {
        emit(RewardsView.Event.createShowReward(reward))
    }

    override fun onOfferClicked(offer: StatefulOffer) {
        emit(RewardsView.Event.createShowOfferDetails(offer))
    }

    override fun observe(): Observable<RewardsView.Event> = events

    override fun userRequestedPurchase(reward: RewardWallet.StatefulReward, imageDensity: String) {
        interactor.getCurrentSession().flatMap { trip ->
            interactor.purchaseReward(
                trip.userId,
                trip.chainId,
                reward.reward.id
            ).flatMap { result ->
                refreshData(trip, forceSync = false, sync = false, imageDensity).toSingleDefault(result)
            }
        }
        .doOnSubscribe {
            // The pending state is shown as soon as the request starts, before any result arrives.
            emit(RewardsView.Event.createWithReward(2, reward.asPending())) }
        .subscribeWith(object: e_2<PurchaseRewardResult>() {
            override fun d(result: PurchaseRewardResult) {
                emit(RewardsView.Event.createWithReward(-1, reward.asPurchased()))
            }

            override fun onError(e: Throwable) {
                val statefulState = if (e.isNetworkError()) {
                    RewardsView.Event.createNetworkError(reward)
                } else {
                    RewardsView.Event.createContextualError(reward)
                }

                // The error event is emitted first, then the failed reward state.
                emit(statefulState)
                emit(RewardsView.Event.createWithReward(-1, reward.asFailed()))
            }
        })
        .addTo(disposables)
    }

    internal fun refreshData(tripData: SessionInfo?,
                             forceSync: Boolean,
                             sync: Boolean,
                             imageDensity: String
        ): Completable = ((if (tripData == null) interactor.getCurrentSession()
            else Single.just(tripData))
        .flatMapCompletable {

            if (it.isValid()) {
                if (sync) {
                    // When a sync is requested, loyalty data is not fetched here. The sync-event
                    // listeners in onReady refresh with sync = false, which never starts another
                    // sync.
                    syncClaimedAndRedeemedOffers(it.userId, it.chainId, forceSync).flatMapCompletable { willSyncClaimedAndRedeemedOffers ->
                        if (willSyncClaimedAndRedeemedOffers) {
                            Completable.e()
                        } else {
                            fetchLoyaltyData(it.userId, it.chainId, imageDensity)
                        }
                    }
                } else {
                    fetchLoyaltyData(it.userId, it.chainId, imageDensity)
                }

            } else {
                // An invalid session is signalled with this dedicated type, so the handler below
                // can tell it apart from fetch errors.
                LoadFailedException().tryOnErrorCompletable()
            }
        })
        .k {
            if (it is LoadFailedException) {
                emit(RewardsView.Event.createLoadFailed())
            }
        }
        .onErrorComplete()

    internal fun syncClaimedAndRedeemedOffers(userId: String, chainId: String, forceSync: Boolean): Single<Boolean> {
        // A forced sync skips the sync-time check entirely.
        return (if (forceSync) Single.just(true) else isSyncRequired(userId, chainId))
            .k { if (it) { interactor.syncOffers(userId, chainId, mapOf(
                "extra_user_id" to userId,
                "extra_chain_id" to chainId
            )) } }
    }

    fun isSyncRequired(userId: String, chainId: String): Single<Boolean> {
        val claimedOfferSyncTime = interactor.getLastSyncTime(userId, chainId, 0)
        val redeemedOfferSyncTime = interactor.getLastSyncTime(userId, chainId, 1)

        // a sync is due when either list was last synced more than an hour ago
        return Single.zip(claimedOfferSyncTime, redeemedOfferSyncTime) { claimed: OffsetDateTime, redeemed: OffsetDateTime ->
            val now = OffsetDateTime.now()

            // For example, if claimed offers were synced at 10:00 and it is now 11:01, this is
            // true even if redeemed offers were synced at 11:00.
            claimed.plusMinutes(60).isBefore(now) || redeemed.plusMinutes(60).isBefore(now)
        }.onErrorReturnItem(true)
    }

    internal fun fetchLoyaltyData(userId: String, chainId: String, imageDensity: String): Completable {
        return Completable.q(
            interactor.fetchLoyaltyData(chainId, userId, imageDensity, emptyList())
            .toValueOrError()
            .k {
                if(it.value != null) {
                    interactor.updateLoyaltyData(userId, it.value!!)
                    emit(RewardsView.Event.createLoyaltyUpdate(it.value!!))
                } else {

                    val update = when {

                        // The network check comes first, so a network error that is also a
                        // RemoteDataException or ContextualException is reported as a network
                        // error.
                        it.error!!.isNetworkError() -> RewardsView.Event.createNetworkError(null)
                        it.error is RemoteDataException -> RewardsView.Event.createRemoteError(null)
                        it.error is ContextualException -> RewardsView.Event.createContextualError(null)
                        else -> RewardsView.Event.createErrorState()
                    }

                    emit(update)
                }
            }
            .ignoreElement(),
            interactor.fetchClaimedOffers(userId, chainId, null, null)
                .map { StatefulOffer(it, Offer.defaultState()) }.toList()
                .onErrorReturnItem(emptyList())
                .k { emit(RewardsView.Event.createClaimedOffers(it)) }
                .ignoreElement(),
            interactor.fetchRedeemedOffers(userId, chainId, null)
                .map { StatefulOffer(it, Offer.defaultState()) }.toList()
                .onErrorReturnItem(emptyList())
                .k { emit(RewardsView.Event.createRedeemedOffers(it)) }
                .ignoreElement())
    }

    fun emit(state: RewardsView.Event) = events.onNext(state)

    private fun requestRefresh(force: Boolean, imageDensity: String) {
        val errorOrValue = refreshData(null, forceSync = force, sync = true, imageDensity)
            .doOnSubscribe { emit(RewardsView.Event.createWithReward(if (force) 1 else 2, null)) }
            .subscribe()

        errorOrValue.addTo(disposables)
    }
}
