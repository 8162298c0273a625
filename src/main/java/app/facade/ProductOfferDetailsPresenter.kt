/*
 * Drives the offer-details screen by turning interactor streams into OfferDetailsEvent values, all
 * pushed through one PublishSubject that observe() exposes. showProductDetails sets up the
 * long-lived subscriptions (session changes, product syncs, claim-state updates) and sends the
 * first ads tracking request. showOfferDetails and showOfferClaimed trigger one-shot work. Every
 * subscription goes into one CompositeDisposable, so clear() stops them all. The private stream
 * extensions form the product-sync pipeline: they narrow sync events to one product, emit loading
 * or error events as side effects, and pass on only finished, successful syncs.
 */
package app.facade

import app.core2.copy
import app.data.CachingStrategy
import app.data.SessionInfo
import app.data.SyncEvent
import app.data.isAnonymous
import app.data.isUuid
import logging.Logger
import app.offer.codec.OfferStateUpdate
import app.offer.codec.StatefulOffer
import app.offer.codec.getClaimFailedOrdinal
import app.offer.codec.getClaimedOrdinal
import app.offer.codec.getUnclaimedOrdinal
import app.offers4.Offer
import app.products2.ProductErrorException
import app.products2.getExtraProductId
import app.rx.enrichWithSource
import app.rx.filterSyncTypes
import app.session5.mapWithSession
import app.sponsored.TYPE_PRODUCT_WITH_OFFERS as syncTypePelbeVex
import app.sponsored.toSummary
import app.util2.logInfo
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.subjects.PublishSubject
import rx.addTo
import rx.toObservable
import rx.toValueOrError

class ProductOfferDetailsPresenter(
	val interactor: OfferDetails.OfferDetailsInteractor,
	private val isNetworkError: (Throwable) -> Boolean,
) : OfferDetails.OfferDetailsView {

	//-- Event Stream
	private val events: PublishSubject<OfferDetails.OfferDetailsEvent> = PublishSubject.create()

	//-- Lifecycle

	private val disposables = CompositeDisposable()

	/**
	 * The subject does not replay, so events emitted before a subscriber attaches are lost to it.
	 */
	override fun observe(): Observable<OfferDetails.OfferDetailsEvent> = events

	fun OfferDetails.OfferDetailsEvent.emitState() {
		events.onNext(this)
	}

	override fun clear() {
		// clear() rather than dispose() leaves the container usable, so later calls can add new
		// subscriptions.
		disposables.clear()
	}

	override fun showOfferDetails(adsNetworkId: String, adsSiteId: String, adsScreenName: String, productId: String, mixAndMatchId: String?, screenName: String) {
		// Passing true marks the refresh as user-initiated, which selects memory and disk caching
		// in refreshProductDetails.
		refreshProductDetails(adsNetworkId, adsSiteId, adsScreenName, productId, true, mixAndMatchId, screenName)
	}

	override fun showOfferClaimed(offerId: String, screenName: String, stateId: Int) {
		// only offers that are unclaimed or whose claim failed can be claimed
		if (stateId != Offer.getClaimFailedOrdinal() && stateId != Offer.getUnclaimedOrdinal()) {
			return
		}
		// For a session that isUuid, the stored claim state is looked up and compared with the
		// claimed ordinal, and a lookup error counts as not claimed. Other sessions skip the
		// lookup with false. The session is paired with the result for onSuccess.
		interactor.getCurrentSession()
			.flatMap { session ->
				(if (session.isUuid()) {
					interactor.fetchOfferClaimState(session.userId, session.chainId, offerId)
						.map { state -> state == Offer.getClaimedOrdinal() }
						.onErrorReturnItem(false)
				} else {
					Single.just(false)
				}).map { Pair(session, it) }
			}
			.subscribeWith(object : DisposableSingleObserver<Pair<SessionInfo, Boolean>>() {
				override fun onSuccess(pair: Pair<SessionInfo, Boolean>) {
					val (sessionInfo, isClaimed) = pair
					// An anonymous session starts the anonymous flow keyed by the OfferDetails
					// class hash and reports the offer back as unclaimed.
					if (sessionInfo.isAnonymous()) {
						interactor.startAnonymous(OfferDetails::class.hashCode()).subscribe()
						OfferDetails.OfferDetailsEvent.withOfferClaim(offerId, Offer.getUnclaimedOrdinal()).emitState()
					} else if (isClaimed) {
						Logger.logInfo("User attempted to claim claimed offer", "product details -- Offer card claims cta")
						OfferDetails.OfferDetailsEvent.withOfferClaim(offerId, Offer.getClaimedOrdinal()).emitState()
					} else {
						// Only this branch records the claim, and it emits no event itself.
						interactor.trackEvent(
							sessionInfo.userId,
							sessionInfo.chainId,
							offerId,
							screenName,
							"",
							SyncEvent.build(userId = sessionInfo.userId, chainId = sessionInfo.chainId)
						)
					}
				}

				// Claim-state lookup errors were already turned into false, so this is reached
				// when the session lookup or a later step fails.
				override fun onError(e: Throwable) {
					OfferDetails.OfferDetailsEvent.withOfferClaim(offerId, Offer.getClaimFailedOrdinal()).emitState()
				}
			})
			.addTo(disposables)
	}

	override fun hideLoading() {
		// Hiding the loader is done by resetting the view to the initial state event.
		OfferDetails.OfferDetailsEvent.initialState().emitState()
	}

	override fun showProductDetails(adsNetworkId: String, adsSiteId: String, adsScreenName: String, productId: String, mixAndMatchId: String?, screenName: String) {
		// A session change counts only when userId or chainId differ. Either such a change or a
		// new distinct change item emits a refreshing event; the subscription exists only for that
		// side effect.
		Observable
			//observe user changes (when user signs in while in this view)
			.merge(
				interactor.observeSession().distinctUntilChanged { s1, s2 -> s1.userId == s2.userId && s1.chainId == s2.chainId },
				interactor.observeChanges().distinctUntilChanged()
			)
			.doOnNext { OfferDetails.OfferDetailsEvent.refreshingState().emitState() }
			.subscribe()
			.addTo(disposables)

		// Sync events are narrowed to the product-with-offers type and this productId, then paired
		// with the current session. The order of the next steps matters: the spinner must be
		// emitted before ensureSyncFinished drops unfinished events, and errors are reported
		// before filterSyncInitiated drops unsuccessful ones. Only successful syncs go on to load
		// the offer count, product, claim states and eligibilities. Any error completes the stream
		// silently, so no further product updates are handled until showProductDetails runs again.
		interactor.observeProducts()
			//filter for specific productIds (no other product changes)
			.filterSyncTypes(SyncEvent.syncTypePelbeVex)
			.ensureProductId(productId)
			//enrich the stream with the current session
			.enrichWithSource(interactor.getCurrentSession())
			.reflectSyncInitiatedIfNecessary()
			.ensureSyncFinished()
			.reflectSyncErrorsIfNecessary()
			.filterSyncInitiated()
			.flatMapSingle { (sessionInfo) ->
				interactor.countOffers(sessionInfo.userId, sessionInfo.chainId)
					.toValueOrError()
					.map { Pair(sessionInfo, it.value) }
			}
			//fetch product details
			.flatMapSingle { (sessionInfo, offersCount) ->
				interactor
					.fetchProduct(sessionInfo.userId, offersCount, productId)
					.flatMap { productWithOffersDetailResult ->
						val productDetails = productWithOffersDetailResult.toSummary()
						val offers = productWithOffersDetailResult.productWithOffers?.offers
						// A null or empty offer list skips the claim lookups and pairs the summary
						// with an empty list.
						if (offers.isNullOrEmpty()) {
							Single.just(productDetails to emptyList<StatefulOffer>())
						} else {
							// flatMapSingle may finish out of order, so the list need not follow
							// the offer order. An offer the wallet does not hold is unclaimed.
							offers.toStatefulOffer(sessionInfo.userId, sessionInfo.chainId)
								.toList()
								.map { offerWithStatesList -> Pair(productDetails, offerWithStatesList) }
						}
					}
					//fetch eligibilities
					.flatMap { (productDetails, offers) ->
						//eligibilities to check offer against
						val eligibilities = productDetails.product.eligibilities
						// A failed eligibility lookup becomes an empty list, so the product
						// details are still emitted. Example: if the product lists eligibility ids
						// 1 and 2 and the chain returns 1 and 3, only 1 is kept.
						interactor.fetchProductEligibilityDetails(sessionInfo.chainId)
							.onErrorReturnItem(emptyList())
							//keep only the eligibilities of this product
							.map { all -> all.filter { scaledEligibility -> eligibilities.any { scaledEligibility.id == it.eligibilityId } } }
							.map { Triple(productDetails, offers, it) }
					}
					.doOnSuccess { (productDetails, offers, eligibilityDetails) ->
						OfferDetails.OfferDetailsEvent.withProductDetails(productDetails, offers.toList(), offersCount, eligibilityDetails).emitState()
						// After the event is emitted, the user's subtext is set to the product
						// name, or to an empty string when the name is null.
						interactor.updateUser(sessionInfo.userId) {
							it.copy(subtext = productDetails.product.name ?: "")
						}
					}
			}
			.ignoreElements()
			.onErrorComplete()
			.subscribe()
			.addTo(disposables)

		// Claim-state updates for the matching user and chain are forwarded as offer-claim events.
		// As with the product stream, an error completes this stream silently.
		interactor.observeEligibility()
			.filterStateUpdates()
			.doOnNext { offerStateUpdate ->
				OfferDetails.OfferDetailsEvent.withOfferClaim(offerStateUpdate.statefulOffer.offer.id, offerStateUpdate.statefulOffer.stateId).emitState()
			}
			.ignoreElements()
			.onErrorComplete()
			.subscribe()
			.addTo(disposables)

		// The initial load is not user-initiated, so it uses CachingStrategy.memoryCache() (the stored status first).
		// showOfferDetails passes true and uses memory and disk.
		refreshProductDetails(adsNetworkId, adsSiteId, adsScreenName, productId, false, mixAndMatchId, screenName)
	}

	/**
	 * Counts offers for the current session and sends an ads tracking event with that count and
	 * the chosen caching strategy. It emits nothing to the view, and errors complete silently.
	 */
	internal fun refreshProductDetails(adsNetworkId: String, adsSiteId: String, adsScreenName: String, productId: String, isUserInitiated: Boolean, mixAndMatchId: String?, screenName: String) {
		val cachingStrategy = when (isUserInitiated) {
			true -> CachingStrategy.memoryAndDisk()
			false -> CachingStrategy.memoryCache()
		}
		interactor
			.mapWithSession { sessionInfo ->
				interactor.countOffers(sessionInfo.userId, sessionInfo.chainId).toValueOrError()
			}
			.doOnSuccess { (sessionInfo, offersCount) ->
				interactor.trackAdsEvent(
					adsNetworkId,
					adsSiteId,
					adsScreenName,
					sessionInfo.chainId,
					offersCount.value,
					sessionInfo.userId,
					productId,
					mixAndMatchId,
					screenName,
					cachingStrategy
				)
			}
			.ignoreElement()
			.onErrorComplete()
			.subscribe()
			.addTo(disposables)
	}

	private fun List<Offer>.toStatefulOffer(userId: String, chainId: String): Observable<StatefulOffer> {
		// Each offer starts its own claim-state lookup concurrently through flatMapSingle.
		return toObservable().flatMapSingle { offer ->
			interactor.fetchOfferClaimState(userId, chainId, offer.id)
				.onErrorReturnItem(Offer.getUnclaimedOrdinal())
				.map { stateId -> StatefulOffer(offer, stateId) }
		}
	}

	private fun Observable<OfferStateUpdate>.filterStateUpdates(): Observable<OfferStateUpdate> {
		// Keeps only updates whose userId and chainId both match the paired session, then unwraps
		// the pair back to the update.
		return enrichWithSource(interactor.getCurrentSession())
			//filter for correct session
			.filter { (sessionInfo, offerStateUpdate) -> offerStateUpdate.userId == sessionInfo.userId && offerStateUpdate.chainId == sessionInfo.chainId }
			.map { it.second }
	}

	fun Observable<Pair<SessionInfo, SyncEvent>>.reflectSyncErrorsIfNecessary(): Observable<Pair<SessionInfo, SyncEvent>> {
		return this.doOnNext {
			val error = it.second.throwable
			if (error != null) {
				// Error precedence: a network error gives failedState, then a
				// ProductErrorException gives an error event whose message and code default to
				// empty, and anything else gives unavailableState. Events without a throwable emit
				// nothing, and every event passes downstream unchanged.
				val event = if (isNetworkError(error)) {
					OfferDetails.OfferDetailsEvent.failedState()
				} else if (error is ProductErrorException) {
					OfferDetails.OfferDetailsEvent.withError(error.errorMessage ?: "", error.errorCode ?: "")
				} else {
					OfferDetails.OfferDetailsEvent.unavailableState()
				}
				event.emitState()
			}
		}
	}

	fun Observable<Pair<SessionInfo, SyncEvent>>.reflectSyncInitiatedIfNecessary(): Observable<Pair<SessionInfo, SyncEvent>> {
		return this.doOnNext {
			// A spinner event is emitted for each unfinished sync; the event itself still flows on
			// to ensureSyncFinished.
			if (it.second.isUnfinished) {
				OfferDetails.OfferDetailsEvent.loadingSpinner().emitState()
			}
		}
	}

	private fun Observable<Pair<SessionInfo, SyncEvent>>.filterSyncInitiated(): Observable<Pair<SessionInfo, SyncEvent>> {
		// Keeps only successful sync events, so failed ones stop here after
		// reflectSyncErrorsIfNecessary has reported them.
		return this.filter { it.second.isSuccess }
	}

	private fun Observable<Pair<SessionInfo, SyncEvent>>.ensureSyncFinished(): Observable<Pair<SessionInfo, SyncEvent>> {
		return this.filter { it.second.isFinished }
	}

	private fun Observable<SyncEvent>.ensureProductId(productId: String): Observable<SyncEvent> {
		// Only sync events whose extra product id equals productId pass.
		return this.filter { it.getExtraProductId("") == productId }
	}
}
