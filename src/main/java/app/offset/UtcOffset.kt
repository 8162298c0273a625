/*
 * Wraps a java.time ZoneOffset and serializes through UtcOffsetSerializer. Equality, hashing and
 * text all come from the wrapped offset, so two instances parsed from "+02:00" are equal. Both
 * report totalSeconds 7200.
 */
package app.offset

import app.offset.serializers.UtcOffsetSerializer
import java.time.DateTimeException
import java.time.ZoneOffset
import kotlinx.serialization.Serializable

/**
 * This is the equivalent of Java's `java.time.ZoneOffset`
 */
@Serializable(with = UtcOffsetSerializer::class)
class UtcOffset(val zoneOffset: ZoneOffset) {

    /**
     * to match Java's getTotalSeconds
     */
    val totalSeconds: Int
        get() = zoneOffset.totalSeconds

    override fun equals(other: Any?): Boolean = other is UtcOffset && zoneOffset == other.zoneOffset

    override fun hashCode(): Int = zoneOffset.hashCode()

    override fun toString(): String = zoneOffset.toString()

    companion object {

        private val UTC: UtcOffset = UtcOffset(ZoneOffset.UTC)

        fun parse(offsetString: String): UtcOffset = try {
            UtcOffset(ZoneOffset.of(offsetString))
        } catch (e: DateTimeException) {
            // Callers see OffsetFormatException instead of DateTimeException, for example for
            // "+25:00", which is beyond ZoneOffset's ±18:00 range.
            throw OffsetFormatException(e)
        }
    }
}
