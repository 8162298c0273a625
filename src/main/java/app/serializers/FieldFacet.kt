package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.CountedValue
import promo.catalog.PromoAttribute
import promo.catalog.PromoGroup

/**
 * Keeping the field as a string lets facets with unlisted fields decode. "FieldFacet" is the
 * polymorphic type tag.
 */
@Serializable
@SerialName("FieldFacet")
data class FieldFacet(
    @SerialName("displayName") override val label: String,
    @SerialName("entries") override val counters: List<CountedValue>,
    @SerialName("field")
    private val _field: String,
) : PromoGroup {
    // Raw field string is mapped to an enum constant by name, falling back to UNKNOWN
    override val key: PromoAttribute
        get() = PromoAttribute.entries.firstOrNull { it.name == _field } ?: PromoAttribute.UNKNOWN
}
