package app.ads.request

import model2.ProductDetails

/**
 * Projection of price tag detail.
 */
interface PriceTagDetail : ProductDetails
