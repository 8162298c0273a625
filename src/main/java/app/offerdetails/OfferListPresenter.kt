/*
 * Adapts a RedeemedOffers view to the PresentedViewModel base, which receives both the collector
 * and the presenter.
 */
package app.offerdetails

import app.core.RedeemedOffers
import io.reactivex.Observable
import app.store.presentation.PresentedViewModel

/**
 * Pass-through view: each RedeemedOffers.View call goes to the wrapped presenter, except onResume
 * and clear, which do nothing.
 */
class OfferListPresenter(
  collector: RedeemedOffers.Component,
  presenter: RedeemedOffers.View,
) : PresentedViewModel<RedeemedOffers.Event, RedeemedOffers.View, RedeemedOffers.Component>(
  collector, presenter
), RedeemedOffers.View {
  /**
   * The same object handed to the base class; the forwarding methods below call it directly.
   */
  private val viewPresenter: RedeemedOffers.View = presenter

  override fun clear() = Unit

  /**
   * States come from the base class's observeStates, not from the wrapped view's observe.
   */
  override fun observe(): Observable<RedeemedOffers.Event> = observeStates()

  override fun refresh() {
    viewPresenter.refresh()
  }

  override fun load() {
    viewPresenter.load()
  }

  override fun showClipMore() {
    viewPresenter.showClipMore()
  }

  override fun showOffer(offerId: String) {
    viewPresenter.showOffer(offerId)
  }

  override fun onResume() = Unit
}
