package app.store2

/**
 * The store screens' name for an amenity or accessibility icon entry.
 */
typealias ChainImageMap = ChainConfigurationImageMap
