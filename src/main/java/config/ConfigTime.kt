package config

import kotlinx.datetime.LocalDate

/**
 * Holds a value alongside a text String, and both are non-null.
 */
interface ConfigTime {
    val value: LocalDate
    val text: String
}
