/*
 * Maps ValidateRequest to and from a JSON object with keys key and value. fromJson collects the
 * two fields in any order into nullable locals and ignores other keys. After the object closes, it
 * requires both fields. toJson writes key and then value through the same String and Int
 * delegates.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValidateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ValidateRequest>() {

    /**
     * Index 0 is key and index 1 is value, which matches the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

    private val keyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    private val valueAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "value")

    override fun fromJson(reader: JsonReader): ValidateRequest {
        var key: String? = null
        var value_: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                // Error messages name the property value__ alongside the JSON name value. The
                // delegate returns an Int, so a JSON null is the only null case caught here.
                1 -> value_ = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checking after endObject means an object such as {"key":"a"} is read fully and then
        // fails with missingProperty for value.
        return ValidateRequest(
                key = key ?: throw Util.missingProperty("key", "key", reader),
                `value` = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ValidateRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        keyAdapter.toJson(writer, value_.key)
        writer.name("value")
        valueAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ValidateRequest" + ')'
    }
}
