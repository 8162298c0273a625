/*
 * The base for anything with an integer rank, which several coupon interfaces extend.
 */
package app.coupons

interface Ranked {
    val rank: Int
}
