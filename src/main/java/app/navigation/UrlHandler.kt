package app.navigation

/**
 * Handles a link the app was opened with; false when it is not one of its links. It is also the deep link controller that
 * routes a deep link screen's URL.
 */
interface UrlHandler : DeeplinkNavigationController {
    fun handle(url: String): Boolean

    override fun route(url: String): Boolean = handle(url)
}

/** [UrlHandler] under the name the deep link handler implements. */
typealias DeeplinkResolver = UrlHandler
