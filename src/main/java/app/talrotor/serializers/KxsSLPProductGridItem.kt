/*
 * Serializable grid entry that stores product ids and exposes that same list as its KeywordProduct
 * keywords.
 */
package app.talrotor.serializers

import app.sponsored.KeywordProduct
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.bridge.talrotor.data.kxs.KxsSLPProductGridItem")
data class KxsSLPProductGridItem(
    private val productIds:List<String>,
    override val title:String?,
): SlpItem, KeywordProduct {
    override val keywords: List<String> get() = productIds
}
