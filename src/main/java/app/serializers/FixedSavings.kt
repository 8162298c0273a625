/*
 * Serializable savings record that exposes its decoded fields through PriceSource under other
 * names: savingsQuantity serves as code, percentSaved as description, and totalSavingsAmount as
 * price, while the raw type string is resolved to a SavingsType.
 */
package app.serializers

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import promo.catalog.PriceSource
import promo.catalog.PriceValue
import promo.catalog.SavingsType

@kotlinx.serialization.Serializable
@SerialName("FixedSavings")
data class FixedSavings(
 private val percentSaved: String,
 private val savingsQuantity: String,
 @Contextual
 private val totalSavingsAmount: PriceValue,
 @SerialName("type")
 private val _type: String
) : PriceSource {
    // Falls back to UNKNOWN when the raw value matches no constant.
    override val type: SavingsType get() = SavingsType.values().find {
        // The match is exact and case-sensitive against the enum constant names.
        it.name == _type
    } ?: SavingsType.UNKNOWN
    override val code: String get() = savingsQuantity
    override val price: PriceValue get() = totalSavingsAmount
    override val description: String get() = percentSaved
}
