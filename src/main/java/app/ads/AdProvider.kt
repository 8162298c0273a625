package app.ads

/**
 * Requests ads for the app; createAdProvider builds the one the ads module binds.
 */
interface AdProvider
