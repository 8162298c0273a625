/*
 * Wraps a Store with its amenity and accessibility image lists and exposes flat, read-only views
 * of it. Each property is a getter, so it recomputes from storeEntry and its defaultDepartment on
 * every access rather than caching. Several views read differently named Store fields, such as
 * storeId from address and zipCode from region.
 */
package app.store2

import java.time.DayOfWeek

data class StoreWithAmenities(
    val storeEntry: Store,
    val amenities: List<ChainImageMap>,
    val accessibility: List<ChainImageMap>,
    val isUserStore: Boolean
) {
    val storeId: String
        get() = storeEntry.address
    val latitude: Double
        get() = storeEntry.latitude.toDouble()
    val longitude: Double
        get() = storeEntry.longitude.toDouble()
    val storeNumber: Int
        get() = storeEntry.sortOrder
    val zipCode: String
        get() = storeEntry.region
    val state: String
        get() = storeEntry.state
    val hoursByDay: Map<DayOfWeek, List<TimeRange>>
        get() = storeEntry.defaultDepartment.groupSchedulesByDay()

    /**
     * Prefers the first department option; otherwise converts the first service into a
     * StoreOption.Data, using its label, or empty text when null, as both intention and
     * displayName, with an empty imageId. Null when both lists are empty.
     */
    val primaryContact: StoreOption?
        get() {
            val contactNumber = storeEntry.defaultDepartment.options.firstOrNull()
            if (contactNumber != null) return contactNumber
            val phoneNumber = storeEntry.defaultDepartment.services.firstOrNull()
            return if (phoneNumber != null) {
                StoreOption.Data(
                    intention = phoneNumber.label.orEmpty(),
                    imageId = "",
                    displayName = phoneNumber.label.orEmpty(),
                    value = phoneNumber.value
                )
            } else null
        }

    val id: String
        get() = storeEntry.storeId
    val storeName: String
        get() = storeEntry.defaultDepartment.name
    val addressLine1: String
        get() = storeEntry.postalCode
    val isEligible: Boolean
        get() = storeEntry.isOpenNowCompat()

    // True when the current status is not open but the future status is
    val isOpenNow: Boolean
        get() =
            !storeEntry.defaultDepartment.openingStatus.isOpenStatus()
                    && (storeEntry.defaultDepartment.defaultStatus.isOpenStatus())
    val isComingSoon: Boolean
        get() = storeEntry.defaultDepartment.defaultStatus.isClosedPermanently()
}
