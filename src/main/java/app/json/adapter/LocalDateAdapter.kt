package app.json.adapter

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import vd.f_2
import vd.k_2
import vd.p_2

object LocalDateAdapter : f_2<LocalDate>() {

    override fun d(reader: k_2): LocalDate? {
        return when (val token = reader.O()) {
            k_2.b_2.NULL -> null
            // Parses the same ISO form that k writes, so values round-trip. Malformed text throws
            // DateTimeParseException.
            k_2.b_2.STRING -> LocalDate.parse(reader.A())
            else -> throw IllegalArgumentException("expected token ${k_2.b_2.STRING}, but found $token")
        }
    }

    override fun k(writer: p_2, value: LocalDate?) {
        if (value == null) {
            writer.q()
        } else {
            writer.e0(DateTimeFormatter.ISO_LOCAL_DATE.format(value))
        }
    }

}
