package app.navigation

/** Handles a link the app was opened with; false when it is not one of its links. */
interface UrlHandler {
    fun handle(url: String): Boolean
}

/** [UrlHandler] under the name the deep link handler implements. */
typealias DeeplinkResolver = UrlHandler
