package app.store.query

import java.time.DayOfWeek
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Reads [DayOfWeek] values from either named strings or integer JSON numeric values.
 *
 * Sunday is read from either day 0 or day 7, and is written as day 0.
 */
internal object DayOfWeekJsonAdapter : JsonAdapter<DayOfWeek>() {

    override fun fromJson(reader: JsonReader): DayOfWeek? {
        return when (val token = reader.peek()) {
            JsonReader.Token.NULL -> reader.nextNull<DayOfWeek>()
            JsonReader.Token.STRING -> {
                val name = reader.nextString()
                // The name must match a constant exactly, e.g. "MONDAY". Any other text throws
                // IllegalArgumentException.
                DayOfWeek.valueOf(name)
            }
            JsonReader.Token.NUMBER -> {
                val value = when (val dayNumber = reader.nextInt()) {
                    0, 7 -> {
                        // Both 0 and 7 stand for Sunday.
                        DayOfWeek.SUNDAY
                    }
                    else -> {
                        // 1 to 6 map to Monday through Saturday. Numbers outside 0 to 7 throw
                        // DateTimeException.
                        DayOfWeek.of(dayNumber)
                    }
                }

                value
            }
            else -> error(
                "expected ${JsonReader.Token.STRING} or ${JsonReader.Token.NUMBER} where the number is an int but was $token for location ${reader.path}"
            )
        }
    }

    override fun toJson(writer: JsonWriter, week: DayOfWeek?) {
        if (week == null) {
            writer.nullValue()
            return
        }

        when (week) {
            // Sunday is always written as 0, so reading 7 and writing it back gives 0.
            DayOfWeek.SUNDAY -> writer.value(0)
            else -> writer.value(week.value)
        }
    }
}
