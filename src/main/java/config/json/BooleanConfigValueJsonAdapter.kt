/*
 * Reads and writes the boolean "value" field for the shared config-value adapter, which handles
 * the surrounding object and the "type" field. A value that fails to parse is logged and returned
 * as null, which the base adapter then rejects with an unexpected-null error.
 */
package config.json

import app.settings2.ValueHolder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Maps the JSON "value" of a boolType entry to a BooleanConfigValue holder.
 */
class BooleanConfigValueJsonAdapter constructor(moshi: Moshi) : ConfigValueJsonAdapter<Boolean>(moshi) {

    private val valueAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "value")

    override fun readValue(reader: JsonReader): Boolean? {
        return try {
            valueAdapter.fromJson(reader)
        } catch (e: Exception) {
            e.reportDeserializationError("BooleanConfigValueJsonAdapter")
            null
        }
    }

    override fun createConfigValue(type: String, value: Boolean): ValueHolder<Boolean> {
        // The type label is ignored, so every result here is a BooleanConfigValue.
        return BooleanConfigValue(value)
    }

    override fun writeValue(writer: JsonWriter, value: Boolean) {
        valueAdapter.toJson(writer, value)
    }
}
