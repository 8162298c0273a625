/*
 * Holds a calendar date and an optional time of day as a RangeRule, serialized under the name
 * ActiveDate.
 */
package app.serializers

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.RangeRule

/**
 * Because time defaults to null, input without a time field still decodes, with only the date set.
 */
@Serializable
@SerialName("ActiveDate")
data class KxsSwiftlyProductActiveDate(
    override val date : LocalDate,
    override val time: LocalTime? = null
): RangeRule
