package config

import kotlinx.datetime.LocalDate

/**
 * A status text as of a date, both non-null.
 */
interface ConfigTime {
    val asOfDate: LocalDate
    val status: String
}
