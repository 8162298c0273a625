/*
 * Serializable ListItemsState with a loading state and two string sets, so duplicate items
 * collapse. SerialName fixes its encoded type name.
 */
package listitems

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.bridge.listproducts.data.KxsListItemTagCounts")
data class ListItemTagCounts(
    override val loadingState: Int,
    override val tag1Items: Set<String>,
    override val tag2Items: Set<String>,
) : ListItemsState {
    override fun toString(): String =
        "KxsListItemTagCounts(loadingState=$loadingState, tag1Items=$tag1Items, tag2Items=$tag2Items)"

    companion object
}
