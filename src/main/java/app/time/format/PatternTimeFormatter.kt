package app.time.format

import java.time.Month
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Basic pattern-driven formatter that supports the tokens `yyyy`, `yy`, `MMMM`, `MM`, `M`, `dd` and `d`.
 * Instants are formatted in the provided [TimeZone].
 */
class PatternTimeFormatter : TimeFormatter {
    private fun monthName(month: Int): String {
        // A month outside 1..12 yields an empty name instead of throwing.
        val name = Month.values().getOrNull(month - 1)?.toString().orEmpty()
        // Enum names are upper case, so MARCH becomes March.
        return name.lowercase().replaceFirstChar { it.uppercase() }
    }

    override fun formatInstant(
        instant: Instant,
        pattern: String,
        timeZone: TimeZone
    ): String {
        // The date is taken in timeZone, so one instant can give different days in different
        // zones.
        val zoned = instant.toLocalDateTime(timeZone)
        return formatPattern(
            year = zoned.year,
            month = zoned.monthNumber,
            day = zoned.dayOfMonth,
            pattern = pattern
        )
    }

    /**
     * Tokens are replaced everywhere in the pattern; e.g. 2024, 3, 5 with "dd/MM/yy" gives
     * "05/03/24".
     */
    fun formatPattern(
        year: Int,
        month: Int,
        day: Int,
        pattern: String
    ): String {
        var result = pattern
        // Day
        result = result.replace("dd", day.toString().padStart(2, '0'))
        // Runs after "dd" so that "dd" is padded instead of printing the day twice.
        result = result.replace("d", day.toString())
        // Month name or numeric - must check before numeric MM to avoid partial replacement
        if (pattern.contains("MMMM")) {
            result = result.replace("MMMM", monthName(month))
        } else {
            result = result.replace("MM", month.toString().padStart(2, '0'))
            // Runs after "MM" for the same reason the single "d" follows "dd".
            result = result.replace("M", month.toString())
        }
        // Year
        result = result.replace("yyyy", year.toString())
        // Must follow "yyyy", which would otherwise become two "yy" pairs; 2024 gives "24".
        result = result.replace("yy", year.toString().takeLast(2))
        return result
    }

    override fun formatLocalDate(
        localDate: LocalDate,
        pattern: String
    ): String = formatPattern(
        year = localDate.year,
        month = localDate.monthNumber,
        day = localDate.dayOfMonth,
        pattern = pattern
    )
}
