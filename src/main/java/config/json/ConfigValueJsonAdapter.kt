/*
 * Base adapter for a config value stored as a JSON object with "type" and "value" fields. fromJson
 * accepts the fields in any order, passes "value" to the subclass's readValue, then gives both to
 * createConfigValue. toJson writes only the "value" field, through the subclass's writeValue.
 */
package config.json

import app.settings2.ValueHolder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

abstract class ConfigValueJsonAdapter<T : Any>(moshi: Moshi) : JsonAdapter<ValueHolder<T>>() {

    /**
     * The option indexes 0 and 1 select the branches of the when below.
     */
    private val options = JsonReader.Options.of("type", "value")
    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): ValueHolder<T>? {
        var type: String? = null
        var value: T? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = typeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                // A null from readValue, including one returned after a logged parse failure,
                // stops reading here with an unexpected-null error.
                1 -> value = readValue(reader)
                    ?: throw Util.unexpectedNull("value_", "value", reader)
                else -> {
                    // Unknown keys are skipped, so {"type":"intType","id":7,"value":3} still reads
                    // 3.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // If a key repeats, the last occurrence wins. If either key is absent, a missing-property
        // error is thrown.
        if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        } else if (value == null) {
            throw Util.missingProperty("value_", "value", reader)
        } else {
            return createConfigValue(type, value)
        }
    }

    override fun toJson(writer: JsonWriter, value: ValueHolder<T>?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        writeValue(writer, value.value)
        writer.endObject()
    }

    protected abstract fun readValue(reader: JsonReader): T?

    protected abstract fun createConfigValue(type: String, value: T): ValueHolder<T>

    protected abstract fun writeValue(writer: JsonWriter, value: T)
}
