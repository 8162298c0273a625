package promo.catalog

/**
 * The first and last day (and time) an offer is active.
 */
interface ConditionPair {
    val start : RangeRule
    val end : RangeRule
}
