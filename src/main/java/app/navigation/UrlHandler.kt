package app.navigation

/** Handles a link the app was opened with; false when it is not one of its links. */
interface UrlHandler {
    fun handle(url: String): Boolean
}
