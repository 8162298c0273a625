/*
 * A labeled group keyed by a NamedKey, with a counted value for each key.
 */
package promo.catalog

interface PromoGroup {
    val key : NamedKey
    val label: String
    val counters: List<CountedValue>
}
