/*
 * Serializable ad item that exposes its nullable ad reference as its description.
 */
package app.talrotor.serializers

import app.sponsored.DescribedItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.bridge.talrotor.data.kxs.KxsSLPAdItem")
internal data class KxsSLPAdItem(
    private val adRef: String?,
    override val title: String?,
) : SlpItem, DescribedItem {
    /**
     * A null adRef gives an empty string, so description is never null.
     */
    override val description: String get() = adRef.orEmpty()
}
