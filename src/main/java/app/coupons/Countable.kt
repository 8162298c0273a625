/*
 * Anything with an optional count; countValue may be null.
 */
package app.coupons

interface Countable {
    val countValue: Int?
}
