/*
 * Serializable savings record mapping its wire fields onto PriceRule, turning the raw type string
 * into a SavingsType.
 */
package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.PriceRule
import promo.catalog.PriceValue
import promo.catalog.SavingsType

/**
 * Only _type has no default, so decoding needs a type key in the input.
 */
@Serializable
@SerialName("Savings")
data class ProductSavings(
    val percentSaved: String? = null,
    val savingsQuantity: String? = null,
    val totalSavingsAmount: PriceValue? = null,
    @SerialName("type")
    private val _type: String
) : PriceRule {
    // Unrecognised type names fall back to UNKNOWN.
    override val type: SavingsType
        get() = SavingsType.values().firstOrNull { item -> item.name == _type } ?: SavingsType.UNKNOWN
    /**
     * code comes from savingsQuantity and description from percentSaved, both unchanged.
     */
    override val code: String?
        get() = savingsQuantity
    override val price: PriceValue?
        get() = totalSavingsAmount
    override val description: String?
        get() = percentSaved
}
