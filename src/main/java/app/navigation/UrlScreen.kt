package app.navigation

/** A screen that shows the web page at [url] (an ad that opens a URL). */
data class UrlScreen(val url: String) : NavigationScreen
