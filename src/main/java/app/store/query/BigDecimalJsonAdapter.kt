/*
 * Converts BigDecimal to and from JSON. It reads both number and string tokens through nextString,
 * so the digits never pass through a double, and it writes the value as a plain decimal string.
 */
package app.store.query

import java.math.BigDecimal
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal object BigDecimalJsonAdapter : JsonAdapter<BigDecimal>() {

    override fun fromJson(reader: JsonReader): BigDecimal? {
        return when (val token = reader.peek()) {
            JsonReader.Token.NULL -> reader.nextNull<BigDecimal>()
            JsonReader.Token.NUMBER -> {
                val value = reader.nextString()
                BigDecimal(value)
            }
            JsonReader.Token.STRING -> {
                // Values may also arrive as strings instead of JSON numbers.
                val value = reader.nextString()
                BigDecimal(value)
            }
            else -> error("expected ${JsonReader.Token.STRING} or ${JsonReader.Token.NUMBER} but was $token for location ${reader.path}")
        }
    }

    override fun toJson(writer: JsonWriter, decimal: BigDecimal?) {
        if (decimal == null) {
            writer.nullValue()
        } else {
            // toPlainString avoids exponent form: 1E+3 is written as the string "1000", not as a
            // JSON number.
            val name = decimal.toPlainString()
            writer.value(name)
        }
    }
}
