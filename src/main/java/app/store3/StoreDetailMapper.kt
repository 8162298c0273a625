/*
 * Converts a store search result into the marker shown for it, copying fields from the result's
 * store and that store's default department.
 */
package app.store3

import app.store2.LatLong2
import app.store2.StoreSearchMarker
import app.store2.StoreSearchResult
import app.store2.currentDayOfWeek
import app.store2.isOpenNowCompat
import app.store2.readOpenFlag

/**
 * Throws a NullPointerException when the store lacks a latitude or longitude. Distance and query
 * come from the search result itself, and the other fields come from its store.
 */
fun StoreSearchResult.toStoreDetail(isUserStore: Boolean): StoreSearchMarker =
    with(this.store) {
        StoreSearchMarker(
            isOpenNowCompat(),
            defaultDepartment.name,
            this.postalCode,
            this@toStoreDetail.distance,
            this@toStoreDetail.query,
            this.storeId,
            LatLong2(latitude!!.toDouble(), longitude!!.toDouble()),
            isUserStore,
            false,
            this.region,
            readOpenFlag(),
            this.sortOrder,
            currentDayOfWeek(),
            defaultDepartment.options,
            defaultDepartment.services,
            defaultDepartment.weeklyHours,
            defaultDepartment.openingStatus,
            defaultDepartment.defaultStatus
        )
    }
