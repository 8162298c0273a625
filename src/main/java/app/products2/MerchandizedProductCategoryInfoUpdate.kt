/*
 * Contract bundling a ProductFeed with its user, chain and taxonomy node ids.
 */
package app.products2

import model2.ProductFeed

interface MerchandizedProductCategoryInfoUpdate {

    val userId: String
    val chainId: String
    val taxonomyNodeId: String
    val info: ProductFeed
}
