package auth3

import app.shopper2.ShopperAttributes

/**
 * The shopper id and attributes that DefaultAuthenticationRepository's account delegates take.
 */
internal data class ZalteVoArguments(
  val shopperId: String,
  val shopperAttributes: ShopperAttributes
)
