package app.cashback.destination

import app.navigation.NavigationScreen

/**
 * Screens of the cashback email flow; Success opens the email route again.
 */
sealed interface EmailDestination : NavigationScreen {
    object Success : EmailDestination
}
