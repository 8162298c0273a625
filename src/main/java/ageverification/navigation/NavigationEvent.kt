/*
 * Closed set of age-verification screens used by both controllers; only ErrorScreen carries data,
 * a message string.
 */
package ageverification.navigation

import app.navigation.NavigationScreen

sealed class NavigationEvent : NavigationScreen {

    object VerifyAge : NavigationEvent()

    object SignUp : NavigationEvent()
    class ErrorScreen(private val errorMessage: String) : NavigationEvent()
    object Settings2 : NavigationEvent()
}
