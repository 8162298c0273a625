/*
 * Supplies String reading and writing for the shared config-value adapter and wraps each result in
 * StringConfigValue, ignoring the type label. The class is open so the URL adapter can reuse this
 * reading and writing. A token that is not read as a string, such as true or an object, is logged
 * and becomes null.
 */
package config.json

import app.settings2.ValueHolder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

open class StringConfigValueJsonAdapter constructor(moshi: Moshi) : ConfigValueJsonAdapter<String>(moshi) {

    private val valueAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "value")

    override fun readValue(reader: JsonReader): String? {
        return try {
            valueAdapter.fromJson(reader)
        } catch (e: Exception) {
            e.reportDeserializationError("StringConfigValueJsonAdapter")
            null
        }
    }

    override fun createConfigValue(type: String, value: String): ValueHolder<String> {
        return StringConfigValue(value)
    }

    override fun writeValue(writer: JsonWriter, value: String) {
        valueAdapter.toJson(writer, value)
    }
}
