/*
 * Adds a cache timestamp to a sponsored product; the companion object is empty.
 */
package app.sponsored

import app.offset.Timestamp

interface ProductAdSource: SponsoredProduct {
    val cachedDate: Timestamp

    companion object
}
