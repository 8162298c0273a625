/*
 * Holds one department as read from JSON and exposes it through Department. The overrides only
 * forward constructor properties under other names; none of them computes anything.
 */
package com.caltano.feature.storedirectory.data.graphql.moshi

import app.store2.Department
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi

/**
 * One department of a store (StoreDetailsFragment): its hours, contact numbers, websites and phone
 * numbers, and its current and next status.
 */
data class GraphqlStoreDetailsData(
    val description: String?,
    @Json(name = "hours") val hoursDaily: List<GraphqlStoreHoursEntryData>,
    val images: List<GraphqlStoreDetailImageData> = emptyList(),
    override val name: String,
    val nextStatus: GraphqlStoreStatusData,
    val contactNumbers: List<GraphqlStoreContactData> = emptyList(),
    val status: GraphqlStoreStatusData,
    val websites: List<GraphqlStoreWebsiteData> = emptyList(),
    val phoneNumbers: List<GraphqlStoreStringDescribableData> = emptyList(),
) : Department {
    /**
     * services answers with phoneNumbers, not websites.
     */
    override val services: List<GraphqlStoreStringDescribableData> get() = phoneNumbers
    /**
     * weeklyHours is the list read from the "hours" key.
     */
    override val weeklyHours: List<GraphqlStoreHoursEntryData> get() = hoursDaily
    override val options: List<GraphqlStoreContactData> get() = contactNumbers
    /**
     * openingStatus is the current status.
     */
    override val openingStatus: GraphqlStoreStatusData get() = status
    /**
     * defaultStatus answers with nextStatus, so asking for the default yields the next status
     * rather than the current one.
     */
    override val defaultStatus: GraphqlStoreStatusData get() = nextStatus
}

/**
 * Adapter that reads and writes this department type.
 */
class GraphqlStoreDetailsDataJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<GraphqlStoreDetailsData>(moshi, GraphqlStoreDetailsData::class.java)
