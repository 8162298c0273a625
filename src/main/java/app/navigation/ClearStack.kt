/*
 * Screen value holding a pop count and a show-at-pop flag.
 */
package app.navigation

data class ClearStack(val popScreenCount: Int, val showScreenAtPop: Boolean) : NavigationScreen
