package app.flavor

/**
 * The build flavors of the shopper app that the version check tells apart.
 */
enum class AppFlavor {
    FACTORY,
}
