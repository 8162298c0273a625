/*
 * Lets Moshi read a nullable Boolean that may arrive as a JSON boolean, as a string or as null. It
 * always writes the value back as a JSON string.
 */
package app.identity3

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.io.IOException

object BooleanJsonAdapter : JsonAdapter<Boolean?>() {
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Boolean? {
        // Peeking does not consume the token, so the matching read call below still sees it.
        val peek = reader.peek()
        return when (peek) {
            JsonReader.Token.NULL -> reader.nextNull<Boolean>()
            // toBoolean ignores case, so "TRUE" gives true, while any other text, such as "yes" or
            // "1", gives false instead of failing.
            JsonReader.Token.STRING -> reader.nextString().toBoolean()
            JsonReader.Token.BOOLEAN -> reader.nextBoolean()
            else -> throw IllegalStateException("expected string or boolean value for ${reader.path}, but got $peek")
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Boolean?) {
        // writer.value returns the writer, so the check is null only when value is null; true is
        // written as the string "true", not as a literal.
        if (value?.toString()?.let { writer.value(it) } == null) {
            writer.nullValue()
        }
    }
}
