package app.store

import app.model.StoreSummary
import app.store2.Store

fun Store.toStoreSummary(isUserStore: Boolean): StoreSummary {
    // latLong is always set here; locationCode is the store number as text.
    return StoreSummaryFlyerStore(
        id = id,
        isUserStore = isUserStore,
        latLong = coordinates.latitude to coordinates.longitude,
        streetAddress = addressLine1,
        zipCode = zipCode,
        locationCode = number.toString()
    )
}
