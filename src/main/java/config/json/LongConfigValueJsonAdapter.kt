/*
 * Supplies Long reading and writing for the shared config-value adapter and wraps each result in
 * LongConfigValue, ignoring the type label. A value Moshi cannot read as a Long, such as 3.5 or an
 * object, is logged and becomes null, which the base adapter then rejects.
 */
package config.json

import app.settings2.ValueHolder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LongConfigValueJsonAdapter constructor(moshi: Moshi) : ConfigValueJsonAdapter<Long>(moshi) {

    private val valueAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "value")

    override fun readValue(reader: JsonReader): Long? {
        return try {
            valueAdapter.fromJson(reader)
        } catch (e: Exception) {
            e.reportDeserializationError("LongConfigValueJsonAdapter")
            null
        }
    }

    override fun createConfigValue(type: String, value: Long): ValueHolder<Long> {
        return LongConfigValue(value)
    }

    override fun writeValue(writer: JsonWriter, value: Long) {
        valueAdapter.toJson(writer, value)
    }
}
