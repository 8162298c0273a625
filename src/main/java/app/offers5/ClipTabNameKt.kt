package app.offers5

import app.offers4.OfferListProvider

/**
 * The holder is not read; the name depends only on isAnonymous.
 */
fun OfferListProvider.Holder.tabNameFor(isAnonymous: Boolean): String {
    return when {
        isAnonymous -> "MostClipped"
        else -> "TopDeals"
    }
}
