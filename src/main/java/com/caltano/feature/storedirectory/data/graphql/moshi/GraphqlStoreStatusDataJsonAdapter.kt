/*
 * Turns a JSON object with "asOfDate" and "status" into GraphqlStoreStatusData and back. It uses
 * OffsetDateTime and String adapters fetched once from Moshi at construction. Both fields are
 * required: a JSON null throws as soon as it is read, and an absent key throws after the object
 * closes.
 */
package com.caltano.feature.storedirectory.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.OffsetDateTime

class GraphqlStoreStatusDataJsonAdapter(moshi: Moshi) : JsonAdapter<GraphqlStoreStatusData>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("asOfDate", "status")
    private val asOfDateAdapter: JsonAdapter<OffsetDateTime> =
            moshi.adapter<OffsetDateTime>(OffsetDateTime::class.java, emptySet(), "asOfDate")
    private val statusAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "status")

    /**
     * Locals start null so the end of the method can tell which required keys never appeared.
     */
    override fun fromJson(reader: JsonReader): GraphqlStoreStatusData {
        var asOfDate: OffsetDateTime? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    asOfDate = asOfDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("asOfDate",
                            "asOfDate", reader)
                }
                1 -> {
                    status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GraphqlStoreStatusData(
                asOfDate = asOfDate ?: throw Util.missingProperty("asOfDate", "asOfDate", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GraphqlStoreStatusData?) {
        // A null value is rejected rather than written as JSON null; callers that need nulls wrap
        // this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("asOfDate")
        asOfDateAdapter.toJson(writer, value.asOfDate)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    /**
     * 44 is only a capacity hint: "GeneratedJsonAdapter(" is 21 characters, the class name 22 and
     * the closing parenthesis 1.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("GraphqlStoreStatusData").append(')')
    }
}
