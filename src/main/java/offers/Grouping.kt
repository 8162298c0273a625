package offers

import app.coupons.FullOffer

/**
 * The shopper's claimed offers (items) and redeemed offers (extras); either may be missing.
 */
interface Grouping {
    val items: List<FullOffer>?
    val extras: List<FullOffer>?
}
