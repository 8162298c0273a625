/*
 * Contract pairing a HeroAdSet detail result with user, chain and optional store ids.
 */
package app.products2

import model2.HeroAdSet

interface ProductUpdate {
    val userId: String
    val chainId: String
    val storeId: Int?
    val productDetailResult: HeroAdSet
}
