/*
 * Anonymous shoppers get the "MostClipped" sort name, and all others get "TopDeals".
 */
package app.offers4

fun OfferListProvider.Holder.sortNameFor(isAnonymous: Boolean): String = when (isAnonymous) {
    true -> "MostClipped"
    false -> "TopDeals"
}
