/*
 * Navigation screen wrapping another screen, kept privately as the popped screen.
 */
package ageverification.navigation

import app.navigation.NavigationScreen

class ScreenPopped(private val poppedScreen: NavigationScreen) : NavigationScreen
