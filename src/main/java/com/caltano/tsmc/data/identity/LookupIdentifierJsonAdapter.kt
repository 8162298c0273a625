/*
 * Converts LookupIdentifier to and from a JSON object with a single required identifier string.
 * fromJson ignores other keys, throws unexpectedNull if identifier is JSON null and
 * missingProperty if it never appears. toJson rejects a null value and writes only identifier.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LookupIdentifierJsonAdapter(moshi: Moshi) : JsonAdapter<LookupIdentifier>() {
    private val options: JsonReader.Options = JsonReader.Options.of("identifier")
    private val identifierAdapter = moshi.adapter<String>(String::class.java, emptySet(), "identifier")

    override fun fromJson(reader: JsonReader): LookupIdentifier {
        var identifier: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> identifier = identifierAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("identifier", "identifier", reader)
                -1 -> {
                    // skipName and then skipValue consume an unrecognized key and its value, which
                    // keeps the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LookupIdentifier(identifier ?: throw Util.missingProperty("identifier", "identifier", reader))
    }

    override fun toJson(writer: JsonWriter, value: LookupIdentifier?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identifier")
        identifierAdapter.toJson(writer, value.identifier)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LookupIdentifier)"
}
