package app.navigation

/**
 * Every screen is also a ResetPasswordEvents.
 */
@Suppress("unused")
interface NavigationScreen : ResetPasswordEvents
