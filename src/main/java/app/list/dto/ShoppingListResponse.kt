/*
 * Serializable list response in which every field has a default, so a payload carrying only
 * errorCode and errorMessage still decodes.
 */
package app.list.dto

import kotlinx.serialization.Serializable

@Serializable
data class ShoppingListResponse(
    val id: String? = null,
    val revision: String? = null,
    val items: List<ListItemDto>? = null,
    val migrated: Boolean? = false,
    val errorCode: String? = null,
    val errorMessage: String? = null
)
