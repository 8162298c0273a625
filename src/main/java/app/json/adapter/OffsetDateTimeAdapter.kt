package app.json.adapter

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

import vd.f_2
import vd.k_2
import vd.p_2

object OffsetDateTimeAdapter : f_2<OffsetDateTime>() {

    override fun d(reader: k_2): OffsetDateTime? {
        return when (val token = reader.O()) {
            k_2.b_2.NULL -> null
            // The text must carry an offset. A bare local date-time throws DateTimeParseException.
            k_2.b_2.STRING -> OffsetDateTime.parse(reader.A())
            else -> throw IllegalArgumentException("expected token ${k_2.b_2.STRING}, but found $token")
        }
    }

    override fun k(writer: p_2, value: OffsetDateTime?) {
        if (value == null) {
            writer.q()
        } else {
            // Keeps the value's own offset, such as "Z" or "+02:00", so both the instant and the
            // offset round-trip.
            writer.e0(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(value))
        }
    }

}
