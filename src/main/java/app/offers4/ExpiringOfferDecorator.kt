/*
 * Decorator holding expire-date text and a fixed type name.
 */
package app.offers4

interface ExpiringOfferDecorator : OfferDecorator {
    /**
     * Read by parseExpireDate with OffsetDateTime.parse, so it needs ISO offset form.
     */
    val expireDateStr: String

    override val typeName: String
        get() = "ExpiringOfferDecorator"

    data class Data(
        override val priority: Int,
        override val type: String,
        override val expireDateStr: String
    ) : ExpiringOfferDecorator
}
