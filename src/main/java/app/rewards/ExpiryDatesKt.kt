/*
 * Reformats the first point summary's label from ISO yyyy-MM-dd into the given pattern. A label
 * that is not a date comes back unchanged, and a wallet with no summary gives an empty string.
 */
package app.rewards

import java.time.DateTimeException
import java.time.LocalDate
import java.time.format.DateTimeFormatter

public fun RewardWallet.formatExpiryDate(dateFormat: String): String = points.summary.firstOrNull()?.let { summary ->
    try {
        DateTimeFormatter.ofPattern(dateFormat).format(LocalDate.parse(summary.label, DateTimeFormatter.ISO_LOCAL_DATE))
    } catch (e: DateTimeException) {
        summary.label
    }
} ?: ""
