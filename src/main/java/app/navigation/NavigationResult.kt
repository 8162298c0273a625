package app.navigation

/** What a navigation flow hands back to its parent when it ends. */
interface NavigationResult
