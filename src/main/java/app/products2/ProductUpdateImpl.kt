/*
 * Data-class implementation of ProductUpdate whose equality, hashing and copy cover all four
 * properties.
 */
package app.products2

import model2.HeroAdSet

internal data class ProductUpdateImpl(override val userId: String,
                                      override val chainId: String,
                                      override val storeId: Int?,
                                      override val productDetailResult: HeroAdSet)
    : ProductUpdate
