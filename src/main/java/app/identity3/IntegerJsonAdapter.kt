/*
 * Lets Moshi read a nullable Int that may arrive as a JSON number, as a numeric string or as null.
 * It always writes the value back as a JSON string.
 */
package app.identity3

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.io.IOException

object IntegerJsonAdapter : JsonAdapter<Int?>() {
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Int? {
        val peek = reader.peek()
        return when (peek) {
            JsonReader.Token.NULL -> reader.nextNull<Int>()
            // toInt turns "42" into 42 but throws NumberFormatException for text like "12.5",
            // "abc" or "".
            JsonReader.Token.STRING -> reader.nextString().toInt()
            // Moshi's nextInt throws when the number has a fraction or does not fit in an Int.
            JsonReader.Token.NUMBER -> reader.nextInt()
            else -> throw IllegalStateException("expected string or number value for ${reader.path}, but got $peek")
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Int?) {
        // A value of 42 is written as the string "42"; a null value skips the let and writes JSON
        // null.
        if (value?.toString()?.let { writer.value(it) } == null) {
            writer.nullValue()
        }
    }
}
