/*
 * Pairs a target screen with how to show it and whether it is final. dismissEvent returns the same
 * shared DISMISS instance on every call.
 */
package app.navigation

data class NavigationEvent(
	val screen: NavigationScreen,
	val navigationType: NavigationType,
	val isFinal: Boolean,
) {

    companion object {

        val dismissEvent: NavigationEvent
            get() = DISMISS_EVENT

        private val DISMISS_EVENT = NavigationEvent(object : NavigationScreen {}, NavigationType.DISMISS, true)
    }
}
