/*
 * Serializable facet entry exposing its entry string as the CountedValue key alongside its count.
 */
package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.CountedValue

@Serializable
@SerialName("FieldFacetEntry")
data class FieldFacetEntry(override val count: Long, val entry: String) : CountedValue {
    override val key: String
        get() = entry
}
