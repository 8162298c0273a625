package app.facade

import app.facade.OfferDetails.OfferDetailsEvent
import app.facade.OfferDetails.OfferDetailsEventCollector
import app.productdetail.ProductDetailContract.ProductDetailEvent
import app.productdetail.ProductDetailContract.ProductDetailReducer

/**
 * Exposes an [OfferDetailsEventCollector] as a [ProductDetailReducer] by wrapping plain
 * product detail events into offer detail events before merging.
 */
@JvmInline
value class CollectorAdapter(val collector: OfferDetailsEventCollector) :
    ProductDetailReducer {

  // Reuses an offer detail event as is, otherwise wraps the plain event with default offer state.
  private fun toProductDetailEvent(event: ProductDetailEvent): OfferDetailsEvent {
    return if (event is OfferDetailsEvent) {
      event
    } else {
      OfferDetailsEvent(productDetailEvent = event)
    }
  }

  /**
   * A null existing stays null rather than being wrapped, so the collector receives a true first
   * event. Only the product part of the merged result is returned, and offer fields added by
   * wrapping are dropped.
   */
  override fun merge(existing: ProductDetailEvent?, next: ProductDetailEvent): ProductDetailEvent {
    return collector.merge(
        existing = existing?.let { toProductDetailEvent(it) },
        next = toProductDetailEvent(next)
    ).productDetailEvent
  }

  override fun unmerge(existing: ProductDetailEvent, toUnmerge: ProductDetailEvent): ProductDetailEvent {
    return collector.unmerge(
        existing = toProductDetailEvent(existing),
        toUnmerge = toProductDetailEvent(toUnmerge)
    ).productDetailEvent
  }
}
