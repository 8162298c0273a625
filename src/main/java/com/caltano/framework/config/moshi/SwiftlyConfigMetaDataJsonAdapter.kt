/*
 * Converts SwiftlyConfigMetaData to and from a JSON object whose only field is a required string
 * "url". String handling is delegated to an adapter from the supplied Moshi instance. fromJson
 * skips unrecognised names and fails if "url" is null or absent. toJson writes the single field
 * and refuses a null object.
 */
package com.caltano.framework.config.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SwiftlyConfigMetaDataJsonAdapter(moshi: Moshi) : JsonAdapter<SwiftlyConfigMetaData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val urlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String {
        // Initial builder capacity equal to the result length: 21 + "SwiftlyConfigMetaData" (21) +
        // 1 = 43.
        val name = 43

        return StringBuilder(name).append("GeneratedJsonAdapter(").append("SwiftlyConfigMetaData")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): SwiftlyConfigMetaData {

        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "url"; any other name gives -1 and is skipped together with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Rejects {"url": null}; the last "url" key wins if it repeats.
                    url = urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "url", "url", reader
                    )
                }
            }
        }
        reader.endObject()
        // Thrown for an object such as {} that never supplied "url".
        return SwiftlyConfigMetaData(url = url ?: throw Util.missingProperty("url", "url", reader))
    }

    override fun toJson(writer: JsonWriter, value_: SwiftlyConfigMetaData?) {
        // Writing null needs the nullSafe() wrapper; otherwise this throws before beginObject.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        urlAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
