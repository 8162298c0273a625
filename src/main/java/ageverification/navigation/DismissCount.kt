/*
 * Navigation screen carrying how many stacked screens a dismiss removes.
 */
package ageverification.navigation

import app.navigation.NavigationScreen

class DismissCount(private val count: Int) : NavigationScreen
