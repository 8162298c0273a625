/*
 * A ranked, counted item that also carries a non-null integer discount value.
 */
package app.coupons

interface Discountable : Ranked, Countable {
    val discountValue: Int
}
