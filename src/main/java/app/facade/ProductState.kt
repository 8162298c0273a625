package app.facade

import app.core2.MergeStrategy
import app.facade.OfferDetails.OfferDetailsEvent
import app.productdetail.ProductDetailContract
import app.productdetail.ProductDetailContract.ProductDetailEvent

/**
 * Goes through the detail model before building the reducer.
 */
fun OfferDetails.OfferDetailsEventCollector.toProductState(): ProductDetailContract.ProductDetailReducer {
	return toProductDetailModel().toProductDetailReducer()
}

/** The product detail model's events are offer details events, each product event one with no offers. */
private fun OfferDetails.OfferDetailsEventCollector.toProductDetailModel(): MergeStrategy<OfferDetailsEvent> = this

private fun ProductDetailEvent.asOfferDetailsEvent(): OfferDetailsEvent = this as? OfferDetailsEvent ?: OfferDetailsEvent(loadingState = loadingState, productDetailEvent = this)

/** The product details screen's reducer: it merges the product events as the offer details collector merges them. */
private fun MergeStrategy<OfferDetailsEvent>.toProductDetailReducer(): ProductDetailContract.ProductDetailReducer {
	val model = this
	return object : ProductDetailContract.ProductDetailReducer {
		override fun merge(existing: ProductDetailEvent?, next: ProductDetailEvent): ProductDetailEvent =
			model.merge(existing?.asOfferDetailsEvent(), next.asOfferDetailsEvent())

		override fun unmerge(existing: ProductDetailEvent, toUnmerge: ProductDetailEvent): ProductDetailEvent =
			model.unmerge(existing.asOfferDetailsEvent(), toUnmerge.asOfferDetailsEvent())
	}
}
