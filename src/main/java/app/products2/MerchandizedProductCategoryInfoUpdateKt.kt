/*
 * Extension that wraps the receiver ProductFeed as the info of a category info update, passing the
 * caller's three ids through unchanged.
 */
package app.products2

import model2.ProductFeed

fun ProductFeed.toMerchandizedProductCategoryInfoUpdate(userId: String,
                                                        chainId: String,
                                                        taxonomyNodeId: String): MerchandizedProductCategoryInfoUpdate {
    return MerchandizedProductCategoryInfoUpdateImpl(userId, chainId, taxonomyNodeId, this)
}
