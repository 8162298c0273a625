package kxs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A price as the wire's price properties give it: the base price model always, the promotion's
 * price model, savings, cost, quantities and dates when there is one. Registered as a
 * KxsPriceInfoContract subclass in KxsSerializersModule; built by ModelMappingKt's convertFunction.
 */
@Serializable
@SerialName("com.caltano.feature.products.data.kxs.KxsPriceProperties")
data class KxsPriceProperties(
    override val priceInfo: List<KxsPriceInfo>,
    override val scenario: String,
    override val soldBy: String,
    val promotionPrice: KxsPriceModelContract?,
    val amountSavings: KxsPriceModelMoney?,
    val percentSavings: String?,
    val mixAndMatchId: String?,
    val startDateTime: KxsDateTimeInfo?,
    val endDateTime: KxsDateTimeInfo?,
    override val baseInfo: KxsPriceModelContract,
    val totalCost: KxsPriceModelMoney?,
    val purchaseQuantity: String?,
    val savingsQuantity: String?,
    override val unit: String,
    val basePrice: KxsPriceModelContract?
) : KxsPriceInfoContract
