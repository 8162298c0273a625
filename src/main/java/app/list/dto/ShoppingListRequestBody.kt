/*
 * Serializable request payload with a list revision, its items and an optional migrated flag.
 */
package app.list.dto

import kotlinx.serialization.Serializable

@Serializable
data class ShoppingListRequestBody(
    val revision: String,
    val items: List<ListItemDto>,
    val migrated: Boolean?
)
