/*
 * Data class that delegates every ProductListing member to the wrapped searchResult and adds
 * request id, query, store number and a mixAndMatchId that the interface does not expose.
 */
package app.products2

import model2.ProductListing

internal data class ProductSearchResultWrapperImpl(override val requestId: String,
                                                   override val query: String?,
                                                   val mixAndMatchId: String?,
                                                   private val searchResult: ProductListing,
                                                   override val storeNumber: Int?)
    : ProductSearchResultWrapper, ProductListing by searchResult
