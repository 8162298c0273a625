package app.store2

/**
 * Latitude and longitude in degrees.
 */
data class LatLng2(val latitude: Double, val longitude: Double)
