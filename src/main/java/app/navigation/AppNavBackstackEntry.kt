/*
 * Pairs a private id with a NavigationScreen, and equality compares both fields.
 */
package app.navigation

public data class AppNavBackstackEntry(
    private val id: String,
    public val screen: NavigationScreen,
)
