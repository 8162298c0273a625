/*
 * Data-class implementation of the category info update interface, so equality, hashing and copy
 * cover all four constructor properties.
 */
package app.products2

import model2.ProductFeed

internal data class MerchandizedProductCategoryInfoUpdateImpl(override val userId: String,
                                                              override val chainId: String,
                                                              override val taxonomyNodeId: String,
                                                              override val info: ProductFeed)
    : MerchandizedProductCategoryInfoUpdate
