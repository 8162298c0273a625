package app.navigation

/** Routes a deep link URL to its screen; false when it knows no route for it. */
interface DeeplinkNavigationController {
    fun route(url: String): Boolean
}
