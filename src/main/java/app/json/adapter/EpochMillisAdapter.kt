package app.json.adapter

import java.util.Date
import java.util.TimeZone

import vd.f_2
import vd.k_2
import vd.p_2

// Numbers hold wall-clock millis in the default time zone, shifted by its offset.
object EpochMillisAdapter : f_2<Date>() {

    /**
     * The value is shifted into the default time zone. Example: in a zone at UTC+2, epoch 0 is
     * written as 7200000.0.
     */
    private fun Date.toLocalMillis(): Double {
        val offset = TimeZone.getDefault().getOffset(this.time)
        val date = this.time + offset
        return date.toDouble()
    }

    private fun fromLocalMillis(value: Double): Date {
        // toLong drops any fractional part. The offset is looked up at this shifted value, not at
        // the original instant.
        val timestamp = value.toLong()
        val offset = TimeZone.getDefault().getOffset(timestamp)
        return Date(timestamp - offset)
    }

    override fun d(reader: k_2): Date? {
        return when (val token = reader.O()) {
            k_2.b_2.NULL -> null
            k_2.b_2.NUMBER -> reader.o().let(EpochMillisAdapter::fromLocalMillis)
            else -> throw IllegalStateException(
                "expected ${k_2.b_2.NUMBER} but was $token for location ${reader.path}"
            )
        }
    }

    override fun k(writer: p_2, value: Date?) {
        if (value == null) {
            writer.q()
        } else {
            writer.V(value.toLocalMillis())
        }
    }

}
