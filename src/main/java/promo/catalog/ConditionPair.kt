package promo.catalog

/**
 * Both ranges are RangeRule, so the compiler cannot catch them being swapped.
 */
interface ConditionPair {
    val lowerRange : RangeRule
    val upperRange : RangeRule
}
