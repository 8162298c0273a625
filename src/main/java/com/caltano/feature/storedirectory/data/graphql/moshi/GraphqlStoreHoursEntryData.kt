/*
 * Holds one day's schedule parsed from JSON: "day" becomes the day of week and "hours" the list of
 * time ranges that DaySchedule exposes as timeRanges.
 */
package com.caltano.feature.storedirectory.data.graphql.moshi

import app.store2.DaySchedule
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.DayOfWeek

@JsonClass(generateAdapter = true)
data class GraphqlStoreHoursEntryData(
    @Json(name = "day") override val dayOfWeek: DayOfWeek,
    @Json(name = "hours") private val hoursInDay: List<GraphqlStoreHoursOfDayData>,
) : DaySchedule {
    override val timeRanges: List<GraphqlStoreHoursOfDayData> get() = hoursInDay
}
