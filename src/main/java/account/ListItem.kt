/*
 * Sealed base for list rows; each subclass passes a display label.
 */
package account

sealed class ListItem(val label: String)
