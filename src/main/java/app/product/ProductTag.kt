/*
 * Three product tags; the empty companion object can host extension functions.
 */
package app.product

enum class ProductTag {
    NEW,
    FEATURED,
    COUPONS;

    companion object {
    }
}
