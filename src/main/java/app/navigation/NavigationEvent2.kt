/*
 * Pairs a ScreenEntry, which carries an id, with a NavigationType.
 */
package app.navigation

data class NavigationEvent2(
	val screen: ScreenEntry,
	val navigationType: NavigationType
)
