/*
 * Serializable list entry holding product ids and an optional title; it is the cached form of a
 * ProductListItem.
 */
package app.talrotor.serializers

import app.sponsored.ProductListItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.bridge.talrotor.data.kxs.KxsSLPProductListItem")
data class KxsSLPProductListItem(
    override val productIds: List<String>,
    override val title: String?,
): SlpItem, ProductListItem
