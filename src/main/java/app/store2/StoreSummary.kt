/*
 * Holds the minimal address, number, identifier and coordinates identifying a store.
 */
package app.store2

data class StoreSummary(
    val addressLine1: String,
    val zipCode: String,
    val number: Int,
    val id: String,
    val swiftlyLatLong: LatLng2,
)
