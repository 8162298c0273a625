/*
 * Identity fields carried by every change event on the update flow.
 */
package app.db

sealed interface ItemUpdate {
    val externalItemId: String
    val itemType: String
    val category: String
    val itemId: String
}
