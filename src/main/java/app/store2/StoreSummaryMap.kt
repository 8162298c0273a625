/*
 * Builds a StoreSummary by position: postalCode fills addressLine1, region fills zipCode, and
 * sortOrder fills number.
 */
package app.store2

fun Store.toStoreSummary(): StoreSummary {
    return StoreSummary(
        postalCode,
        region,
        sortOrder,
        storeId,
        LatLng2(
            latitude = latitude.toDouble(),
            longitude = longitude.toDouble()
        )
    )
}
