/*
 * Marker subtype of NavigationScreen with no members of its own.
 */
package app.navigation

interface DialogScreen : NavigationScreen
