/*
 * Turns wallet sync events into lists of claimed offers and publishes them as events. On each
 * resume it also saves a fixed catch-all taxonomy node for the current session. onResume starts
 * both subscriptions in one CompositeDisposable, and clear disposes them while leaving the
 * container usable, so a later onResume can subscribe again. Results reach only observers that
 * subscribed through observe before the results were emitted.
 */
package app.offerdetails

import app.offer.codec.StatefulOffer
import app.offer.codec.getClaimedOrdinal
import app.image.ImageElement
import io.reactivex.Observable
import app.offerdetails.ClaimedOffersContract.ClaimedOffersEvent
import app.offerdetails.ClaimedOffersContract.ClaimedOffersInteractor
import app.offerdetails.ClaimedOffersContract.ClaimedOffersPresenter
import app.offers4.Offer
import app.offers4.TYPE_OFFER
import io.reactivex.subjects.PublishSubject
import rx.addTo
import app.rx.enrichWithSource
import app.rx.filterByChainId
import app.rx.filterByUserId
import app.rx.filterFinishedPairs
import app.rx.filterSuccessfulPairs
import app.rx.filterSyncTypes
import taxonomy.TaxonomyNode
import io.reactivex.disposables.CompositeDisposable

internal class ClaimedOffersPresenterImpl(
  internal val interactor: ClaimedOffersInteractor,
) : ClaimedOffersPresenter {
  /**
   * A PublishSubject replays nothing, so a view that subscribes after a fetch completes waits for
   * the next one.
   */
  private val events: PublishSubject<ClaimedOffersEvent> = PublishSubject.create()
  private val disposables = CompositeDisposable()

  /**
   * Both subscriptions are added on every call, so calling onResume twice duplicates them.
   */
  override fun onResume() {
    interactor.observeWalletState()
      .filterSyncTypes(89244)
      .enrichWithSource(interactor.getCurrentSession())
      .filterByUserId()
      .filterByChainId()
      .filterFinishedPairs()
      .filterSuccessfulPairs()
      .flatMapSingle { (session, _) ->
        interactor.fetchClaimedOffers(session.userId, session.chainId, null, null)
          .map { offer -> StatefulOffer(offer, Offer.getClaimedOrdinal()) }
          .toList()
          .onErrorReturnItem(emptyList())
      }
      .doOnNext { claimedOffers -> ClaimedOffersEvent.fromOffers(claimedOffers).emit() }
      .subscribe().addTo(disposables)

    interactor
        .getCurrentSession()
        .doOnSuccess {
          interactor.saveTaxonomyNode(it.userId, it.chainId, object : TaxonomyNode {
            override val ads: List<ImageElement>
              get() = emptyList()
            override val childIds: List<String>
              get() = emptyList()
            override val ancestorIds: List<String>
              get() = emptyList()
            override val id: String
              get() = "*"
            override val name: String
              get() = ""
            override val type: String
              get() = TaxonomyNode.TYPE_OFFER
            override val slug: String
              get() = "itemList"
          })
        }
        .subscribe()
        .addTo(disposables)
  }

  override fun observe(): Observable<ClaimedOffersEvent> = events

  override fun clear() {
    disposables.clear()
  }

  /**
   * Declared as a member extension, so only code inside this class can push events into the
   * subject.
   */
  fun ClaimedOffersEvent.emit() {
    events.onNext(this)
  }

}
