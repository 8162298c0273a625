/*
 * Holds a user's saved search query and whether it has been handled.
 */
package app.store3

data class StoreSearchContext(
    val userId: String = "anonymous",
    val query: String = "",
    val consumed: Boolean = false
)
