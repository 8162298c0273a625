/*
 * Extension that wraps the receiver HeroAdSet as the productDetailResult of a ProductUpdate.
 */
package app.products2

import model2.HeroAdSet

fun HeroAdSet.toProductUpdate(userId: String,
                              chainId: String,
                              storeId: Int?): ProductUpdate {
    return ProductUpdateImpl(userId, chainId, storeId, this)
}
