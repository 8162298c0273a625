/*
 * Reads and writes OffsetDateTime as ISO strings that keep the UTC offset, so a value round-trips
 * with its offset intact; other non-null tokens throw IllegalArgumentException.
 */
package app.json.adapter

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object OffsetDateTimeAdapter : JsonAdapter<OffsetDateTime>() {

    override fun fromJson(reader: JsonReader): OffsetDateTime? {
        return when (val token = reader.peek()) {
            // Consumes the null token before returning null, so the reader moves past it.
            JsonReader.Token.NULL -> reader.nextNull<OffsetDateTime>()
            JsonReader.Token.STRING -> OffsetDateTime.parse(reader.nextString())
            else -> throw IllegalArgumentException("expected token ${JsonReader.Token.STRING}, but found $token")
        }
    }

    override fun toJson(writer: JsonWriter, value: OffsetDateTime?) {
        if (value == null) {
            writer.nullValue()
        } else {
            // A zero offset prints as Z rather than +00:00.
            writer.value(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(value))
        }
    }

}
