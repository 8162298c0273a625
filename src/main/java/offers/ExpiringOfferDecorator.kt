/*
 * Holds an expiring offer read by kotlinx.serialization and exposes its priority and expiry
 * through the OfferSummary properties.
 */
package offers

import app.coupons.OfferSummary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ExpiringOfferDecorator")
data class KxsExpiringOfferDecorator(
    private val priority: Int,
    override val type: String,
    @SerialName("expireDate")
    private val expireDateStr: String,
) : HolderInterface, OfferSummary {

    override val typeId: Int
        get() = priority

    /**
     * The label is the raw, unparsed string read from the expireDate key, not a formatted date.
     */
    override val label: String
        get() = expireDateStr
}

/** ExpiringOfferDecorator is the name the mappers and the serializers module use. */
typealias ExpiringOfferDecorator = KxsExpiringOfferDecorator
