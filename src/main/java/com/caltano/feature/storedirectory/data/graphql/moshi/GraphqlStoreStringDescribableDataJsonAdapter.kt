/*
 * Maps a JSON object with an optional "description" and a required "value" to
 * GraphqlStoreStringDescribableData and back. Both fields use String adapters from the given
 * Moshi, and unknown keys are skipped while reading.
 */
package com.caltano.feature.storedirectory.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GraphqlStoreStringDescribableDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<GraphqlStoreStringDescribableData>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("description", "value")
    /**
     * Typed as nullable so that a JSON null description passes through instead of throwing.
     */
    private val descriptionAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "description")
    private val valueAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "value")

    override fun fromJson(reader: JsonReader): GraphqlStoreStringDescribableData {
        var description: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // There is no null check here, so an explicit null and an absent key both
                    // leave description null.
                    description = descriptionAdapter.fromJson(reader)
                }
                1 -> {
                    value = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                            "value", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GraphqlStoreStringDescribableData(
                description = description,
                value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GraphqlStoreStringDescribableData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        // label returns the private description, so the same text goes back out under the
        // "description" key.
        descriptionAdapter.toJson(writer, value.label)
        writer.name("value")
        valueAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("GraphqlStoreStringDescribableData").append(')')
    }
}
