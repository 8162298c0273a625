package app.facade

import app.productdetail.ProductDetailContract

/**
 * Goes through the detail model before building the reducer.
 */
fun ProductOfferDetails.OfferDetailsEventCollector.toProductState(): ProductDetailContract.ProductDetailReducer {
	return toProductDetailModel().toProductDetailReducer()
}
