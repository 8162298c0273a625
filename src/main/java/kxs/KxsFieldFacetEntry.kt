/*
 * Pairs a string entry with its count, where the entry can be read only as the CountedItem
 * fieldName.
 */
package kxs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import model2.CountedItem

@Serializable
@SerialName("com.caltano.feature.products.data.kxs.KxsFieldFacetEntry")
internal data class KxsFieldFacetEntry(
    override val count: Int,
    private val entry: String,
) : CountedItem {
    override val fieldName: String get() = entry
}
