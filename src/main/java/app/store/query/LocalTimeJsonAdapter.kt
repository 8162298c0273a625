/*
 * Reads LocalTime from an ISO string such as 23:59 or from an [h, m] array, and always writes the
 * array form. A value read from "23:59:30" is therefore written back as [23, 59], without its
 * seconds or nanoseconds.
 */
package app.store.query

import java.time.LocalTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Reads [LocalTime] values given as either:
 *
 * * time as a string e.g. `23:59`
 * * an `[h, m]` array.
 */
internal object LocalTimeJsonAdapter : JsonAdapter<LocalTime>() {

    /**
     * Expects exactly two ints. A third element makes endArray throw, and LocalTime.of rejects
     * out-of-range fields, so [24, 0] throws.
     */
    private fun JsonReader.readLocalTime(): LocalTime {
        beginArray()

        val hours = nextInt()
        val minutes = nextInt()

        endArray()

        return LocalTime.of(hours, minutes)
    }

    private fun JsonWriter.writeLocalTime(value: LocalTime) {
        beginArray()

        value(value.hour)
        value(value.minute)

        endArray()
    }

    override fun fromJson(reader: JsonReader): LocalTime? {
        return when (val token = reader.peek()) {
            JsonReader.Token.NULL -> reader.nextNull<LocalTime>()
            JsonReader.Token.STRING -> {
                // parse accepts forms such as "07:05" or "07:05:30" and throws
                // DateTimeParseException for text like "7:05".
                LocalTime.parse(reader.nextString())
            }
            JsonReader.Token.BEGIN_ARRAY -> reader.readLocalTime()
            else -> error("expected ${JsonReader.Token.STRING}, but was $token for location ${reader.path}")
        }
    }

    override fun toJson(writer: JsonWriter, value: LocalTime?) {
        when {
            value == null -> writer.nullValue()
            else -> writer.writeLocalTime(value)
        }
    }
}
