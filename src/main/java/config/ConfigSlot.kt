package config

import kotlinx.datetime.LocalTime

/**
 * The types do not require open to come before close.
 */
interface ConfigSlot {
    val open: LocalTime
    val close: LocalTime
}
