/*
 * Reads and writes Date values as JSON strings holding only year, month and day in the default
 * time zone, with JSON null mapping to null; each thread gets its own SimpleDateFormat because one
 * instance must not be shared across threads.
 */
package app.json.adapter

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object DateOnlyAdapter : JsonAdapter<Date>() {

    private val formatter = object : ThreadLocal<DateFormat>() {
        override fun initialValue(): DateFormat = SimpleDateFormat("yyyy-MM-dd")
    }

    override fun fromJson(reader: JsonReader): Date? {
        return when (val token = reader.peek()) {
            JsonReader.Token.NULL -> null
            JsonReader.Token.STRING -> formatter.get().parse(reader.nextString())
            else -> throw IllegalStateException(
                "expected ${JsonReader.Token.STRING} but was $token for location ${reader.path}"
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Date?) {
        if (value == null) {
            writer.nullValue()
        } else {
            // The time of day is dropped, so a Date read back lands at local midnight.
            writer.value(formatter.get().format(value))
        }
    }

}
