/*
 * Sealed set of navigation intents: back, none, a wrapped deeplink event, and a URL intent whose
 * url only the class itself can set.
 */
package app.navigation

import mvi.ExternalEvent

sealed class NavigationIntent : ExternalEvent {

    class UrlIntent protected constructor() : NavigationIntent() {
        var url: String? = null
            private set

    }

    object BackIntent : NavigationIntent()

    data class DeeplinkIntent(val event: ExternalEvent) : NavigationIntent()

    object NoneIntent : NavigationIntent()

}
