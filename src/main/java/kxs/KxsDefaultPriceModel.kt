/*
 * Polymorphic price info entry that holds a list of price entries and one base price model; it is
 * registered under KxsPriceInfoContract in KxsSerializersModule.
 */
package kxs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import model2.ProductDetails

@Serializable
@SerialName("com.caltano.feature.products.data.kxs.KxsDefaultPriceModel")
internal data class KxsDefaultPriceModel(
    override val priceInfo: List<KxsPriceInfo>,
    override val scenario: String,
    override val soldBy: String,
    override val baseInfo: KxsPriceModelContract,
    override val unit: String
) : KxsPriceInfoContract, ProductDetails
