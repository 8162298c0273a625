package app.navigation

/** The navigation event of a [NavigationHost]: a screen entry and how it is shown. */
typealias ScreenNavigationEvent = NavigationEvent2
