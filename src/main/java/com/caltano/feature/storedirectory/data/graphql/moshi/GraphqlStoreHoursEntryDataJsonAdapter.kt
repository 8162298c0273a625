/*
 * Converts one day-schedule JSON object to and from GraphqlStoreHoursEntryData. It hands the day
 * value and the hours list to adapters taken once from the Moshi instance passed in. Reading
 * accepts the keys in any order and skips unknown ones. It throws when a required field is null or
 * absent. Writing always emits both keys.
 */
package com.caltano.feature.storedirectory.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.DayOfWeek

class GraphqlStoreHoursEntryDataJsonAdapter(moshi: Moshi) : JsonAdapter<GraphqlStoreHoursEntryData>() {

    /**
     * Order matters: selectName returns 0 for "day" and 1 for "hours", which are the branch
     * numbers fromJson matches on.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("day", "hours")
    private val dayOfWeekAdapter: JsonAdapter<DayOfWeek> =
            moshi.adapter<DayOfWeek>(DayOfWeek::class.java, emptySet(), "dayOfWeek")
    private val hoursInDayAdapter: JsonAdapter<List<GraphqlStoreHoursOfDayData>> =
            moshi.adapter<List<GraphqlStoreHoursOfDayData>>(Types.newParameterizedType(List::class.java,
            GraphqlStoreHoursOfDayData::class.java), emptySet(), "hoursInDay")

    override fun fromJson(reader: JsonReader): GraphqlStoreHoursEntryData {
        var dayOfWeek: DayOfWeek? = null
        var hoursInDay: List<GraphqlStoreHoursOfDayData>? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, and a name not in options yields -1.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dayOfWeek = dayOfWeekAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dayOfWeek",
                            "day", reader)
                }
                1 -> {
                    hoursInDay = hoursInDayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hoursInDay",
                            "hours", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after the whole object is consumed, so an object carrying just
        // "day" fails here on hours.
        return GraphqlStoreHoursEntryData(
                dayOfWeek = dayOfWeek ?: throw Util.missingProperty("dayOfWeek", "day", reader),
                hoursInDay = hoursInDay ?: throw Util.missingProperty("hoursInDay", "hours", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GraphqlStoreHoursEntryData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("day")
        dayOfWeekAdapter.toJson(writer, value.dayOfWeek)
        writer.name("hours")
        // timeRanges is the public view of the private hours list, so the list goes back out under
        // the same "hours" key it was read from.
        hoursInDayAdapter.toJson(writer, value.timeRanges)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("GraphqlStoreHoursEntryData").append(')')
    }
}
