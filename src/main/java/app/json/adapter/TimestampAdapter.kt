/*
 * Reads and writes Date as JSON strings with a space between date and time and a millisecond
 * field, in the default time zone; JSON null maps to null, and each thread keeps its own
 * SimpleDateFormat.
 */
package app.json.adapter

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object TimestampAdapter : JsonAdapter<Date>() {

    private val formatter = object : ThreadLocal<DateFormat>() {
        // A single S prints millis unpadded, so 5 ms writes .5 and 500 ms writes .500; reading .5
        // yields 5 ms.
        override fun initialValue(): DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S")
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
            writer.value(formatter.get().format(value))
        }
    }

}
