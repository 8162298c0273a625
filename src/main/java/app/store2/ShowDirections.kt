/*
 * Carries a coordinate and an optional address for showing directions.
 */
package app.store2

data class ShowDirections(
    val latLng: LatLng2,
    val address: String?
)
