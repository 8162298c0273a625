/*
 * A string key paired with a Long count, as listed in PromoGroup.counters.
 */
package promo.catalog

interface CountedValue {
    val key : String
    val count : Long
}
