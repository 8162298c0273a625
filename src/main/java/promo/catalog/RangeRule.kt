package promo.catalog

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * A day, with an optional time of day.
 */
interface RangeRule {
    val date: LocalDate
    val time: LocalTime?
}
