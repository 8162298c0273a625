/*
 * Holds a start and an end RangeRule as a ConditionPair, serialized by kotlinx.serialization under
 * the name ActiveThrough.
 */
package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.ConditionPair
import promo.catalog.RangeRule

@Serializable
@SerialName("ActiveThrough")
public data class ActiveThrough(
    override val end: RangeRule,
    override val start: RangeRule
) : ConditionPair {
    /**
     * Lists end before start, the same order as the constructor.
     */
    override fun toString(): String = "KxsSwiftlyProductActiveThrough(end=$end, start=$start)"
}
