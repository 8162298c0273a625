/*
 * Holds one promotion price as a serializable record that fills both KxsPriceInfoContract and
 * ExtendedSummary with its constructor values. The two @Contextual contract fields take their
 * serializer from the format's SerializersModule at runtime, so encoding fails unless one is
 * registered there.
 */
package kxs

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import model2.ExtendedSummary

@Serializable
@SerialName("com.caltano.feature.products.data.kxs.KxsPromotionPrice")
data class KxsPromotionPrice(

    override val priceInfo: List<KxsPriceInfo>,
    override val scenario: String,
    override val soldBy: String,

    @Contextual
    override val promotionInfo: KxsPriceModelContract,
    override val amountSavings: KxsPriceModelMoney,
    override val percentSavings: String,
    override val mixAndMatchId: String?,
    override val startDateTime: KxsDateTimeInfo?,
    override val endDateTime: KxsDateTimeInfo?,

    @Contextual
    override val baseInfo: KxsPriceModelContract,
    override val totalCost: KxsPriceModelMoney,
    override val purchaseQuantity: String,
    override val savingsQuantity: String,

    override val unit: String,

): KxsPriceInfoContract, ExtendedSummary
