/*
 * Returns "MostClipped" for anonymous users and "TopDeals" for everyone else.
 */
package app.offers5

import app.offers4.OfferListProvider

fun tabNameFor(holder: OfferListProvider.Holder, isAnonymous: Boolean): String {
    return when {
        isAnonymous -> "MostClipped"
        else -> "TopDeals"
    }
}
