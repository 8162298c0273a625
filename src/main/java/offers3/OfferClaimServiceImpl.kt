/*
 * Claims offers and syncs claimed offers as Rx chains that each public call builds and subscribes
 * to itself, so those calls return nothing. Success or failure is published as SyncEvents on one
 * shared PublishSubject. A claim moves the offer's wallet state from claiming through clip
 * authorization to the server claim, and finally to claimed. On failure it first resets the state
 * to unclaimed or marks it claim-failed, then hands the error to tryOnErrorCompletable. Analytics
 * events are logged around the server claim call.
 */
package offers3

import app.analytics.AnalyticsClient
import app.data.CachingStrategy
import app.data.SyncEvent
import app.offer.codec.getClaimFailedOrdinal
import app.offer.codec.getClaimedOrdinal
import app.offer.codec.getClaimingOrdinal
import app.offer.codec.getUnclaimedOrdinal
import app.offer.codec.logCouponClipAttempt
import app.offer.codec.logCouponClipFailureWithCode
import app.offer.codec.logCouponClipSuccess
import app.offers4.Offer
import app.rx.KeyedDataStore
import app.rx.toSyncEventStream
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import retrofit2.HttpException
import rx.alarmOnSingleError
import rx.createCompletableObserver
import rx.tryOnErrorCompletable

internal class OfferClaimServiceImpl(private val offersDataSource: OffersDataSource,
                                       private val walletDataSource: OfferStore,
                                       private val logAttrOfferId : String,
                                       private val logEventNameClaim: String,
                                       private val claimAuthorizationDataSource: OfferClipper,
                                       private val offerLookupFallbackFactory: (String) -> Single<Offer>) : OfferClaimService {


    private class ClaimStatusRelay : KeyedDataStore<Boolean>()

    /**
     * A PublishSubject sends subscribers only the events emitted after they subscribe, so results
     * of calls made earlier are not replayed.
     */
    private val syncEvents = PublishSubject.create<SyncEvent>()
    private val claimStatusRelay = ClaimStatusRelay()

    /**
     * The subject is returned as a plain Observable, and results of both syncs and claims arrive
     * on it.
     */
    override fun syncEvents(): Observable<SyncEvent> {
        return syncEvents
    }
    override fun syncClaimedOffers(userId: String, chainId: String, contextualData: Map<String, Any>) {
        // Fetches the claimed and redeemed offers, then overwrites the wallet's stored state for
        // this user and chain with them. ignoreElement keeps only completion or error.
        val claimedAndRedeemedOffers = offersDataSource.claimedAndRedeemedOffers()
            .flatMap {
                walletDataSource.overwriteState(
                    userId,
                    chainId,
                    it.claimedOffers,
                    it.redeemedOffers,
                    contextualData
                )
            }
            .ignoreElement()
        // The user and chain IDs are added with Kotlin's map plus, so they replace any keys of the
        // same name already in contextualData.
        claimedAndRedeemedOffers.toSyncEventStream(
            syncEvents,
            89246,
            contextualData = contextualData +
                mapOf(
                    "extra_user_id" to userId,
                    "extra_chain_id" to chainId)
            )
            .subscribe(createCompletableObserver())
    }

    /**
     * The steps run in order: offer lookup with its fallback, then saving the offer as claiming,
     * then clip, then the server claim. An error in any of the first three steps resets the wallet
     * entry to unclaimed before going on to tryOnErrorCompletable. The server claim runs only if
     * that earlier chain, recovery included, completes.
     */
    override fun claimOffer(userId: String, chainId: String, offerId: String, screenName: String, categoryId: String?, contextualData: Map<String, Any>) {

        // Fetch the offer
        val claimOperation = offersDataSource.fetchOfferById(
                userId = userId, chainId = chainId, offerId = offerId, cachingStrategy = CachingStrategy.memoryAndDisk()
            ).onErrorResumeNext { lookupOfferFallback(offerId, it) }
            .alarmOnSingleError("finding offer to claim")
        .flatMapCompletable { offer ->
            addOfferToWallet(userId, chainId, offer)
        }

            .andThen(claimAuthorizationDataSource.clip(offerId, userId))

            .onErrorResumeNext { retryWalletClaim(userId, chainId, offerId, it) }

            .andThen(claimOffer(userId, chainId, offerId, screenName, categoryId))

        // Offer, user and chain IDs override caller keys of the same name.
        val actionResultContextData = contextualData + mapOf(
            "extra_user_id" to userId,
            "extra_chain_id" to chainId,
            "extra_offer_id" to offerId)
        // The chain is subscribed here, so the method returns before the claim finishes.
        claimOperation

            .toSyncEventStream(
                syncEvents,
                89244,
                contextualData = actionResultContextData)
            .subscribe(createCompletableObserver())
    }

    /**
     * Runs the server claim with logging: the attempt is logged on subscribe, and the error or
     * success afterwards, with work moving to the io scheduler. A ClaimRejectedException is logged
     * as an error, but handleClaimError then completes the chain. As a result a rejected claim
     * still ends with the wallet entry set to claimed.
     */
    fun claimOffer(userId: String, chainId: String, offerId: String, screenName: String, categoryId: String?): Completable {

        return offersDataSource.claimOffer(offerId = offerId)
            .doOnSubscribe { logClaimStarted(offerId = offerId, screenName = screenName, categoryId = categoryId) }
            .observeOn(Schedulers.io())
            .doOnError { logClaimError(offerId, screenName, categoryId, it) }
            .doOnComplete { logClaimCompleted(offerId, screenName, categoryId) }
            .onErrorResumeNext { handleClaimError(userId, chainId, offerId, it) }
            .andThen(walletDataSource.updateOfferState(userId, chainId, offerId, Offer.getClaimedOrdinal()))
    }

    /**
     * The lookup error is not passed on; the result is whatever the injected factory builds for
     * the ID.
     */
    private fun lookupOfferFallback(offerId: String, it: Throwable): Single<Offer> {
        return offerLookupFallbackFactory(offerId)
    }

    /**
     * Stores the whole offer with the claiming ordinal; later steps change this entry by offer ID
     * alone.
     */
    private fun addOfferToWallet(userId: String, chainId: String, offer: Offer): Completable {
        return walletDataSource.saveOfferState(userId, chainId, offer, Offer.getClaimingOrdinal())
    }

    /**
     * Sets the wallet entry back to unclaimed, then continues with the Completable that
     * tryOnErrorCompletable builds from the caught error.
     */
    private fun retryWalletClaim(userId: String, chainId: String, offerId: String, it: Throwable): Completable {
        return (walletDataSource.updateOfferState(userId, chainId, offerId, Offer.getUnclaimedOrdinal())
                .andThen(it.tryOnErrorCompletable()))
    }

    /**
     * A rejection completes at once, so the next step marks the offer claimed. Any other error
     * sets the entry to claim-failed, then defers to tryOnErrorCompletable.
     */
    private fun handleClaimError(userId: String, chainId: String, offerId: String, e: Throwable) =
        if (e is OffersDataSource.ClaimRejectedException)
            Completable.complete()
        else walletDataSource.updateOfferState(userId, chainId, offerId, Offer.getClaimFailedOrdinal())
                .andThen(e.tryOnErrorCompletable())

    private fun logClaimCompleted(offerId: String, screenName: String, categoryId: String?) {
        AnalyticsClient.logCouponClipSuccess(couponId = offerId, screenName = screenName, categoryId = categoryId)
    }

    private fun logClaimStarted(offerId: String, screenName: String, categoryId: String?) {
        AnalyticsClient.logCouponClipAttempt(couponId = offerId, screenName = screenName, categoryId = categoryId)
    }

    private fun logClaimError(offerId: String, screenName: String, categoryId: String?, e: Throwable) {
        // An HTTP failure is reported by its status code, for example a 404 response gives "404".
        // Other errors report their message, or an empty code when the message is null.
        val code = if (e is HttpException) e.code().toString() else e.message.orEmpty()
        AnalyticsClient.logCouponClipFailureWithCode(couponId = offerId, screenName = screenName, categoryId = categoryId, failureCode = code)
    }
}
