/*
 * ProductListing extended with the store number, query and request id of its search.
 */
package app.products2

import model2.ProductListing

interface ProductSearchResultWrapper
    : ProductListing {
    val storeNumber: Int?
    val query: String?
    val requestId: String
}
