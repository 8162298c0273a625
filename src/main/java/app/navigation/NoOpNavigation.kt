/*
 * Stateless singleton NavigationResult that declares no members of its own.
 */
package app.navigation

object NoOpNavigation : NavigationResult
