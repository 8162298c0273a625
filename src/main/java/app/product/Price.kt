/*
 * Closed set of price states: no price, one regular price, or one of two discount shapes.
 */
package app.product

sealed class Price {
    object NoPrice : Price()

    data class RegularPrice(
        val price: String
    ) : Price()

    /**
     * Savings are passed in as ready-made strings, and both Int limits are nullable.
     */
    data class PriceDrop(
        val oldPrice: String,
        val newPrice: String,
        val savingsPrice: String,
        val savingsPercent: String,
        val mustBuyAtLeast: Int?,
        val limitPerCustomer: Int?,
        val startDate: String,
        val endDate: String
    ) : Price()

    /**
     * Unlike PriceDrop, oldPrice here may be null and there are no savings fields.
     */
    data class Sale(
        val oldPrice: String?,
        val newPrice: String,
        val mustBuyAtLeast: Int?,
        val limitPerCustomer: Int?,
        val startDate: String,
        val endDate: String
    ) : Price()
}
