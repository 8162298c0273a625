package kxs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import model2.ProductInfo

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
    override val promotionPrice: KxsPriceModelContract?,
    override val amountSavings: KxsPriceModelMoney?,
    override val percentSavings: String?,
    override val mixAndMatchId: String?,
    override val startDateTime: KxsDateTimeInfo?,
    override val endDateTime: KxsDateTimeInfo?,
    override val baseInfo: KxsPriceModelContract,
    override val totalCost: KxsPriceModelMoney?,
    override val purchaseQuantity: String?,
    override val savingsQuantity: String?,
    override val unit: String,
    override val basePrice: KxsPriceModelContract?
) : KxsPriceInfoContract, ProductInfo
