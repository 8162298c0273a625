/*
 * Extension that wraps the receiver listing with its search context and builds the internal
 * wrapper class that outside code cannot construct.
 */
package app.products2

import model2.ProductListing

fun ProductListing.toProductSearchResultWrapper(storeNumber: Int?,
                                                requestId: String,
                                                query: String?,
                                                mixAndMatchId: String?): ProductSearchResultWrapper {
    // Named arguments keep the two nullable strings, query and mixAndMatchId, from being swapped
    // by position.
    return ProductSearchResultWrapperImpl(requestId = requestId,
                                          query = query,
                                          mixAndMatchId = mixAndMatchId,
                                          searchResult = this,
                                          storeNumber = storeNumber)
}
