/*
 * One time range read from JSON, where start maps to open and end maps to close, although the
 * constructor takes close first.
 */
package com.caltano.feature.storedirectory.data.graphql.moshi

import app.store2.TimeRange
import com.squareup.moshi.JsonClass
import java.time.LocalTime

@JsonClass(generateAdapter = true)
data class GraphqlStoreHoursOfDayData(
    val close: LocalTime,
    val open: LocalTime,
) : TimeRange {
     override val start: LocalTime get() = open
     override val end: LocalTime get() = close
}
