package app.store2

/**
 * Postal address with coordinates.
 *
 * @param addressLine1 Primary address
 * @param addressLine2 Secondary address, or `null`
 * @param countryName The country's name
 * @param postalCode A postal code, or `null`
 * @param swiftlyLatLong Latitude and longitude coordinates
 */
data class SwiftlyAddress(
    val addressLine1: String,
    val addressLine2: String?,
    val countryName: String,
    val postalCode: String?,
    val swiftlyLatLong: LatLng2,
)
