/*
 * Reads and writes LocalDate as ISO year-month-day strings, mapping JSON null to null and
 * rejecting any other token.
 */
package app.json.adapter

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object LocalDateAdapter : JsonAdapter<LocalDate>() {

    override fun fromJson(reader: JsonReader): LocalDate? {
        return when (val token = reader.peek()) {
            JsonReader.Token.NULL -> null
            // Parses the same ISO form that toJson writes, so values round-trip. Malformed text throws
            // DateTimeParseException.
            JsonReader.Token.STRING -> LocalDate.parse(reader.nextString())
            else -> throw IllegalArgumentException("expected token ${JsonReader.Token.STRING}, but found $token")
        }
    }

    override fun toJson(writer: JsonWriter, value: LocalDate?) {
        if (value == null) {
            writer.nullValue()
        } else {
            // Pads month and day to two digits; years above 9999 gain a leading plus sign, which
            // parse also accepts.
            writer.value(DateTimeFormatter.ISO_LOCAL_DATE.format(value))
        }
    }

}
