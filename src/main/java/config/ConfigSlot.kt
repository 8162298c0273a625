package config

import kotlinx.datetime.LocalTime

/**
 * The types do not require start to come before end.
 */
interface ConfigSlot {
    val start: LocalTime
    val end: LocalTime
}
