/*
 * Maps a store2 StoreSummary to the app model, copying addressLine1 into streetAddress and turning
 * number into text for locationCode.
 */
package app.store

import app.model.StoreSummary

fun app.store2.StoreSummary.toStoreSummary(isUserStore: Boolean): StoreSummary {
    return StoreSummaryFlyerStore(
        id = id,
        isUserStore = isUserStore,
        latLong = swiftlyLatLong.latitude to swiftlyLatLong.longitude,
        streetAddress = addressLine1,
        zipCode = zipCode,
        locationCode = number.toString()
    )
}
