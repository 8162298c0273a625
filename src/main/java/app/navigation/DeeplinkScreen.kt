package app.navigation

/** A screen that stands for a deep link [url] until a deep link controller routes it. */
data class DeeplinkScreen(val url: String) : NavigationScreen
