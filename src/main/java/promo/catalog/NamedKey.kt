/*
 * A named key; PromoAttribute meets it through each enum constant's own name.
 */
package promo.catalog

interface NamedKey {
    val name: String
}
