/*
 * Holds a field's display name, its facet entries and a byte field id, and exposes them only
 * through the AdSlot getters.
 */
package kxs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import model2.AdSlot

/**
 * The explicit serial name fixes this type's descriptor name regardless of its Kotlin package.
 */
@Serializable
@SerialName("com.caltano.feature.products.data.kxs.KxsFieldFacet")
internal data class KxsFieldFacet(
    private val displayName: String,
    private val entries: List<KxsFieldFacetEntry>,
    private val productFilterableFieldId: Byte,
) : AdSlot {
    override val fieldName: String get() = displayName
    override val facets: List<KxsFieldFacetEntry> get() = entries
    override val fieldType: Byte get() = productFilterableFieldId
}
