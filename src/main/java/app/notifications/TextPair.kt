/*
 * Holds a primary and secondary text as read-only properties set from the constructor.
 */
package app.notifications

sealed class TextPair(secondaryText: String, primaryText: String) {
    val secondaryText = secondaryText
    val primaryText = primaryText
}
