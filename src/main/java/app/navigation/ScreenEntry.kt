package app.navigation

@Suppress("unused")
data class ScreenEntry(val id: String, val screen: NavigationScreen) {
    /** The screen this entry shows, as navigation collectors match it against a screen type. */
    val identifier: NavigationScreen get() = screen
}
