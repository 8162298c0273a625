package auth3

import app.shopper2.ShopperAttributes

/**
 * Private at top level, so only code in this file can construct it.
 */
private data class ZalteVoArguments(
  val shopperId: String,
  val shopperAttributes: ShopperAttributes
)
