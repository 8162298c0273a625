/*
 * Reads and writes one time-range object with "close" and "open" keys, parsing both with a single
 * LocalTime adapter from the given Moshi. Either key may come first and unknown keys are skipped.
 * A null or missing time throws and names the field that failed.
 */
package com.caltano.feature.storedirectory.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalTime

class GraphqlStoreHoursOfDayDataJsonAdapter(moshi: Moshi) : JsonAdapter<GraphqlStoreHoursOfDayData>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("close", "open")
    /**
     * One adapter serves both fields because both are LocalTime; the "close" argument is only the
     * field name passed to Moshi for this lookup.
     */
    private val localTimeAdapter: JsonAdapter<LocalTime> =
            moshi.adapter<LocalTime>(LocalTime::class.java, emptySet(), "close")

    override fun fromJson(reader: JsonReader): GraphqlStoreHoursOfDayData {
        var close: LocalTime? = null
        // Both stay null until their key is seen, which is how a missing key is told apart at the
        // end.
        var open: LocalTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    close = localTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("close",
                            "close", reader)
                }
                1 -> {
                    open = localTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("open_",
                            "open", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GraphqlStoreHoursOfDayData(
                close = close ?: throw Util.missingProperty("close", "close", reader),
                open = open ?: throw Util.missingProperty("open_", "open", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GraphqlStoreHoursOfDayData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("close")
        // end and start are the TimeRange views of close and open, so the keys written here map
        // back to the same fields on read.
        localTimeAdapter.toJson(writer, value.end)
        writer.name("open")
        localTimeAdapter.toJson(writer, value.start)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("GraphqlStoreHoursOfDayData").append(')')
    }
}
