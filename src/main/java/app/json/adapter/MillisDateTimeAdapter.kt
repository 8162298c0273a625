package app.json.adapter

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

import vd.f_2
import vd.k_2
import vd.p_2

object MillisDateTimeAdapter : f_2<Date>() {

    /**
     * Each thread gets its own formatter, because SimpleDateFormat instances keep mutable state.
     */
    private val formatter = object : ThreadLocal<DateFormat>() {
        // The pattern has no zone, so text is read and written in the default time zone. "SSS"
        // always pads, so 5 ms is ".005".
        override fun initialValue(): DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
    }

    override fun d(reader: k_2): Date? {
        return when (val token = reader.O()) {
            k_2.b_2.NULL -> null
            k_2.b_2.STRING -> formatter.get().parse(reader.A())
            else -> throw IllegalStateException(
                "expected ${k_2.b_2.STRING} but was $token for location ${reader.path}"
            )
        }
    }

    override fun k(writer: p_2, value: Date?) {
        if (value == null) {
            writer.q()
        } else {
            writer.e0(formatter.get().format(value))
        }
    }

}
