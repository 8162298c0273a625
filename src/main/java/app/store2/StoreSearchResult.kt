/*
 * Pairs a found store with its optional distance and the search query.
 */
package app.store2

interface StoreSearchResult {
    val store: Store
    val distance: Double?
    val query: String
}
