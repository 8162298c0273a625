/*
 * Holds a price as three raw strings from the serialized form and exposes them through PriceValue,
 * mapping the two code strings to enum constants on every read.
 */
package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.CurrencyUnit
import promo.catalog.PriceUnit
import promo.catalog.PriceValue

@Serializable
@SerialName("Money")
data class ProductMoney(
    @SerialName("currency")
    private val _currency: String,
    @SerialName("denomination")
    private val _denomination: String,
    override val value: String
) : PriceValue {

    /**
     * The lookup matches the constant name exactly, so a string that differs in any way, even by
     * case, gives UNKNOWN instead of failing decoding.
     */
    override val unit: PriceUnit
        get() = PriceUnit.values().find { it.name == _denomination } ?: PriceUnit.UNKNOWN

    override val currency: CurrencyUnit
        get() = CurrencyUnit.values().find { it.name == _currency } ?: CurrencyUnit.UNKNOWN

}
