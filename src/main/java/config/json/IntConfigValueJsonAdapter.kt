/*
 * Supplies Int reading and writing for the shared config-value adapter and wraps each result in
 * IntConfigValue, ignoring the type label. A value Moshi cannot read as an Int, such as 3.5 or
 * "abc", is logged and becomes null, which the base adapter then rejects.
 */
package config.json

import app.settings2.ValueHolder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IntConfigValueJsonAdapter constructor(moshi: Moshi) : ConfigValueJsonAdapter<Int>(moshi) {

    private val valueAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "value")

    override fun readValue(reader: JsonReader): Int? {
        return try {
            valueAdapter.fromJson(reader)
        } catch (e: Exception) {
            e.reportDeserializationError("IntConfigValueJsonAdapter")
            null
        }
    }

    override fun createConfigValue(type: String, value: Int): ValueHolder<Int> {
        return IntConfigValue(value)
    }

    override fun writeValue(writer: JsonWriter, value: Int) {
        valueAdapter.toJson(writer, value)
    }
}
