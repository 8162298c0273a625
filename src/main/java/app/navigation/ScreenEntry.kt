package app.navigation

@Suppress("unused")
data class ScreenEntry(val id: String, val screen: NavigationScreen)
