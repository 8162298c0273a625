/*
 * Single-constant enum whose one value, EAIV, carries no data.
 */
package app.navigation

enum class NavigationFlag {
    EAIV
}
