/*
 * Reads and writes SwiftlyConfigData as a JSON object with one required field,
 * "slowMovingConfigurations". That field is handled by a map adapter obtained from the Moshi
 * instance passed in. fromJson skips unknown names, throws if the field is JSON null or absent,
 * and builds the object only after endObject. toJson rejects a null value unless the adapter is
 * wrapped with nullSafe().
 */
package com.caltano.framework.config.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import app.settings2.ValueHolder

class SwiftlyConfigDataJsonAdapter(moshi: Moshi) : JsonAdapter<SwiftlyConfigData>() {
    /**
     * selectName against these options returns 0 for "slowMovingConfigurations" and -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("slowMovingConfigurations")

    /**
     * Values are typed as ValueHolder of any subtype of Any, so the resolved adapter decides how
     * each holder's value is decoded.
     */
    private val configurationsAdapter: JsonAdapter<Map<String, ValueHolder<*>>> = moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, Types.newParameterizedType(ValueHolder::class.java, Types.subtypeOf(Any::class.java))),
            emptySet(), "configurations")

    override fun toString(): String {
        // StringBuilder capacity matching the output: "GeneratedJsonAdapter(" (21) +
        // "SwiftlyConfigData" (17) + ")" (1) = 39.
        val name = 39

        return StringBuilder(name).append("GeneratedJsonAdapter(").append("SwiftlyConfigData")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): SwiftlyConfigData {

        var configurations: Map<String, ValueHolder<*>>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is an error here, reported with both the Kotlin
                    // property name and the JSON name.
                    configurations = configurationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "configurations", "slowMovingConfigurations", reader
                    )
                }
            }
        }
        reader.endObject()
        // A missing field is only detected after the whole object has been consumed, so the reader
        // is already past endObject when this throws.
        return SwiftlyConfigData(
                configurations = configurations
                        ?: throw Util.missingProperty("configurations", "slowMovingConfigurations", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SwiftlyConfigData?) {
        // A null value is rejected before anything is written, so no partial object reaches the
        // writer.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slowMovingConfigurations")
        configurationsAdapter.toJson(writer, value_.configurations)
        writer.endObject()
    }
}
