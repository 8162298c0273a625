/*
 * Serializable data class implementing ListItem. Its SerialName fixes the encoded type name apart
 * from the Kotlin class name, and toString prints it under the Kxs-prefixed name.
 */
package listitems

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kxs.KxsProductSummary

@Serializable
@SerialName("com.caltano.bridge.listproducts.data.KxsListItemProductSummaryContainer")
data class ListItemProductSummaryContainer(
    override val loadingState: Int,
    override val isStoreSelected: Boolean,
    override val productSummary: KxsProductSummary,
) : ListItem {
    override fun toString(): String =
        "KxsListItemProductSummaryContainer(loadingState=$loadingState, isStoreSelected=$isStoreSelected" +
            ", productSummary=$productSummary)"

    companion object
}
