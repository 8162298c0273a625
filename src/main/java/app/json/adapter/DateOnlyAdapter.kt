package app.json.adapter

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

import vd.f_2
import vd.k_2
import vd.p_2

object DateOnlyAdapter : f_2<Date>() {

    private val formatter = object : ThreadLocal<DateFormat>() {
        // The time of day is dropped on write, and reading gives midnight in the default time
        // zone. There is one instance per thread.
        override fun initialValue(): DateFormat = SimpleDateFormat("yyyy-MM-dd")
    }

    override fun d(reader: k_2): Date? {
        return when (val token = reader.O()) {
            k_2.b_2.NULL -> null
            // Unreadable text throws ParseException rather than returning null.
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
