/*
 * Reads and writes Date as JSON strings holding the date, a literal T and the time to the
 * millisecond, read in the default time zone because the pattern carries no zone; JSON null maps
 * to null, and each thread keeps its own SimpleDateFormat.
 */
package app.json.adapter

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object MillisDateTimeAdapter : JsonAdapter<Date>() {

    private val formatter = object : ThreadLocal<DateFormat>() {
        override fun initialValue(): DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
    }

    override fun fromJson(reader: JsonReader): Date? {
        return when (val token = reader.peek()) {
            JsonReader.Token.NULL -> null
            // This parse call ignores any text after the last pattern field.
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
            writer.value(formatter.get().format(value))
        }
    }

}
