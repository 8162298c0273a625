package app.util2

import java.math.BigDecimal
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset

/**
 * Converts [epochMillis] to an [OffsetDateTime] with the specified [zoneOffsetStr].
 *
 * This method ensures that the resulting [OffsetDateTime] accurately represents the
 * corresponding local date and time for the provided [zoneOffsetStr] at the given [epochMillis].
 *
 * ## Usage
 *
 * 1. **Default UTC Conversion**:
 *    If [zoneOffsetStr] is blank or `"Z"`, the result will be an [OffsetDateTime] in UTC.
 *
 *    ```kotlin
 *    val epochMillis = 1700000000000L
 *    val offsetDateTime = epochMillisToOffsetDateTime(epochMillis, "Z")
 *    println(offsetDateTime) // Prints the corresponding local date and time in UTC.
 *    ```
 *
 * 2. **Timezone-Specific Conversion**:
 *    If [zoneOffsetStr] contains a specific offset (e.g., `+05:30`), the result will represent the local date and time for that offset.
 *
 *    ```kotlin
 *    val epochMillis = 1700000000000L
 *    val offsetDateTime = epochMillisToOffsetDateTime(epochMillis, "+05:30")
 *    println(offsetDateTime) // Prints the local date and time equivalent for the +05:30 offset.
 *    ```
 *
 * @param epochMillis The epoch milliseconds to convert into an [OffsetDateTime].
 *
 * @param zoneOffsetStr a valid [ZoneOffset] as accepted by [ZoneOffset.of]. If [zoneOffsetStr] is blank or `"Z"`,
 * UTC is used.
 *
 * @return An [OffsetDateTime] corresponding to the provided [epochMillis].
 *
 * @throws DateTimeException If [zoneOffsetStr] is invalid or cannot be parsed.
 */
fun epochMillisToOffsetDateTime(epochMillis: Long, zoneOffsetStr: String): OffsetDateTime {
    // Step 1: Create an OffsetDateTime instance in UTC to serve as a base
    val utcDateTime = OffsetDateTime.ofInstant(
        Instant.ofEpochMilli(epochMillis),
        ZoneOffset.UTC
    )

    // Step 2: Adjust the OffsetDateTime to respect the specified zoneOffsetStr
    return if (zoneOffsetStr.isBlank() || "Z" == zoneOffsetStr) {
        // If zoneOffsetStr is blank or equals "Z", return UTC
        utcDateTime
    } else {
        // Apply the specified offset (e.g., "+05:30")
        utcDateTime.withOffsetSameInstant(ZoneOffset.of(zoneOffsetStr))
    }
}

/**
 * @return The epoch milliseconds in UTC represented by this [OffsetDateTime]
 */
fun OffsetDateTime.toEpochMillis(): Long {
    // The offset does not change the result; values beyond the Long millisecond range make
    // toEpochMilli throw ArithmeticException.
    return toInstant().toEpochMilli()
}

/**
 * @return the number of Epoch milliseconds in UTC where this [OffsetDateTime] represents the date and time
 */
fun OffsetDateTime.utcEpochMillis() = toUtc().toEpochMillis()

/**
 * Equivalent to {@code Instant.atOffset(ZoneOffset)}, the return time will be corrected to match the supplied {@code zoneOffsetStr}. Supply an offset of {@code Z} for UTC
 */
fun Long.epochMillisWithOffset(zoneOffsetStr: String): OffsetDateTime = epochMillisToOffsetDateTime(this, zoneOffsetStr)

/**
 * Equivalent to {@code epochMillisWithOffset("Z")}
 */
fun Long.epochMillisToUtc(): OffsetDateTime = epochMillisWithOffset("Z")

/**
 * Keeps the instant and changes only the offset and local fields; e.g. 10:00+02:00 becomes 08:00Z.
 */
fun OffsetDateTime.toUtc(): OffsetDateTime {
    // ZoneOffset equality compares total seconds, so a parsed "+00:00" matches UTC here too.
    if (offset == ZoneOffset.UTC) {
        // OffsetDateTime is immutable, so returning the same instance is fine.
        return this
    }
    return toInstant().atOffset(ZoneOffset.UTC)
}

/**
 * signum ignores scale: a value of -0.00 has signum 0 and is not negative.
 */
val BigDecimal.isNegative: Boolean
    get() = signum() < 0
