/*
 * Serializable pairing of ad content with a placement id and an optional position, exposed as an
 * AdPlacement. The serial name AdWithPlacement, not the class name, identifies it in serialized
 * form.
 */
package ad.dto

import app.ads5.AdContent
import app.ads5.AdPlacement
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("AdWithPlacement")
class PlacementWrapper(
    override val ad: AdContent,
    override val placementId: String,
    override val position: String?
): AdPlacement {
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is PlacementWrapper -> false
        // Compares ad through AdContent's own equals, so equality is only as deep as that
        // implementation.
        ad != other.ad -> false
        placementId != other.placementId -> false
        position != other.position -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = ad.hashCode()
        result = 31 * result + placementId.hashCode()
        result = 31 * result + (position?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "KxsAdPlacementWrapper(ad=$ad, placementId=$placementId, position=$position)"
}
