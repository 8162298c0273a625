package app.core

import app.core.OfferContract.Event
import app.data.CachingStrategy
import app.data.ShareableItem
import app.data.MissingDataException
import app.offer.codec.getClaimedOrdinal
import app.offer.codec.unclaimedOrdinal
import app.offers4.BASE_TAXONOMY_ID
import io.reactivex.Single
import app.offers4.Offer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import rx.addTo
import taxonomy.Taxonomy
import taxonomy.TaxonomyNode

/**
 * The offer details screen's presenter (OfferContract.createView): loads the offer and its claim
 * state for the current session and publishes them as Events.
 */
internal class OfferDetailsPresenter(private val interactor: OfferContract.Interactor) : OfferContract.View2 {

    private val disposables = CompositeDisposable()
    private val events = PublishSubject.create<Event>()

    override fun clear() {
        disposables.clear()
    }

    override fun observe() = events

    override fun showCategory(categoryId: String) {
        events.onNext(Event.createCategory(categoryId))
    }

    override fun requestOfferState(offerId: String, requestedStateId: Int) {
        interactor.getCurrentSession()
            .flatMap { session ->
                interactor.fetchOffer(session.userId, session.chainId, offerId, CachingStrategy.noCache())
                    .flatMap { offer ->
                        Single.zip(claimState(session.userId, session.chainId, offerId), categories(session.userId, session.chainId)) { state, categories ->
                            offer.toOfferDetailsModel(categories, OfferContract.ClaimState.fromClipped(state == Offer.getClaimedOrdinal()))
                        }
                    }
            }
            .doOnSubscribe { events.onNext(Event.createPendingLoad()) }
            .subscribe({ events.onNext(Event.createCoupon(it, showShareCta = false)) }, { events.onNext(Event.createError()) })
            .addTo(disposables)
    }

    /** The screen's first request (the delegate forwards it once): the offer with its claim state, as a refresh loads it. */
    override fun requestClaimState(offerId: String, requestedStateId: Int) = requestOfferState(offerId, requestedStateId)

    /** The offer's state in the wallet; an offer the wallet does not hold is not clipped. */
    private fun claimState(userId: String, chainId: String, offerId: String) =
        interactor.fetchOfferClaimState(userId, chainId, offerId)
            .onErrorResumeNext { if (it is MissingDataException) Single.just(Offer.unclaimedOrdinal) else Single.error(it) }

    /** The offers taxonomy's categories, which name the offer's category ("See all Dairy offers"); none when it can't be had. */
    private fun categories(userId: String, chainId: String): Single<List<TaxonomyNode>> =
        interactor.fetchOfferDetails(userId, chainId, Taxonomy.BASE_TAXONOMY_ID, CachingStrategy.memoryCache())
            .map { it.nodes }
            .onErrorReturnItem(emptyList())

    override fun navigateTo(destination: ShareableItem) {
        interactor.setNavigator(destination)
    }

    override fun showScannerOffer(offerId: String) {
        events.onNext(Event.createScanned(offerId))
    }

    /** The clip button: claims the offer for the session's shopper; each wallet change then gives its claim state. */
    override fun showOfferCategory(offerId: String, screenName: String) {
        interactor.getCurrentSession()
            .flatMapObservable { session ->
                interactor.observeWalletState()
                    .doOnSubscribe { interactor.trackEvent(session.userId, session.chainId, offerId, screenName, "*", emptyMap()) }
                    .flatMapSingle { interactor.fetchOfferClaimState(session.userId, session.chainId, offerId) }
            }
            .subscribe({ events.onNext(Event.createClipped(it == Offer.getClaimedOrdinal())) }, { events.onNext(Event.createFailed()) })
            .addTo(disposables)
    }
}
