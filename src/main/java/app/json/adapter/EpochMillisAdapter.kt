/*
 * Maps Date to and from JSON numbers by shifting epoch millis by the default zone's offset:
 * writing adds the offset for the instant, and reading subtracts the offset found at the shifted
 * value. With a UTC+2 default zone, Date(0) writes 7200000.0, and 7200000 reads back as Date(0).
 */
package app.json.adapter

import java.util.Date
import java.util.TimeZone

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

// Numbers hold wall-clock millis in the default time zone, shifted by its offset.
object EpochMillisAdapter : JsonAdapter<Date>() {

    private fun Date.toLocalMillis(): Double {
        // getOffset includes any daylight-saving shift in effect at that instant.
        val offset = TimeZone.getDefault().getOffset(this.time)
        val date = this.time + offset
        return date.toDouble()
    }

    private fun fromLocalMillis(value: Double): Date {
        // Any fractional millis are truncated toward zero before the offset lookup.
        val timestamp = value.toLong()
        val offset = TimeZone.getDefault().getOffset(timestamp)
        return Date(timestamp - offset)
    }

    override fun fromJson(reader: JsonReader): Date? {
        return when (val token = reader.peek()) {
            JsonReader.Token.NULL -> null
            JsonReader.Token.NUMBER -> reader.nextDouble().let(EpochMillisAdapter::fromLocalMillis)
            else -> throw IllegalStateException(
                "expected ${JsonReader.Token.NUMBER} but was $token for location ${reader.path}"
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Date?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(value.toLocalMillis())
        }
    }

}
