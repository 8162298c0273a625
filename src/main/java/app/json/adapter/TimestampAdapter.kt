package app.json.adapter

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

import vd.f_2
import vd.k_2
import vd.p_2

object TimestampAdapter : f_2<Date>() {

    /**
     * SimpleDateFormat keeps mutable parsing state, so each thread gets its own instance instead
     * of sharing one across threads.
     */
    private val formatter = object : ThreadLocal<DateFormat>() {
        // A single "S" writes minimal digits: 5 ms becomes ".5", and ".5" reads back as 5 ms, not
        // 500.
        override fun initialValue(): DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S")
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
