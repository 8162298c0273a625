package app.store2

/**
 * A store's or the shopper's position, in degrees.
 */
data class LatLng2(val latitude: Double, val longitude: Double)
