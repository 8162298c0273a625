/*
 * Serializable list item, named OfferListSLPItemDTO when serialized, that carries offer ids read
 * from the offers field and an optional title. Two items are equal when both the ids and the title
 * match.
 */
package offers

import app.coupons.ClippedOffer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("OfferListSLPItemDTO")
class LanvoVikListItem(
  @SerialName("offers")
  override val offerIds: List<String> = emptyList(),
  override val title: String? = null,
) : ClippedOffer {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LanvoVikListItem) return false
    if (offerIds != other.offerIds) return false
    if (title != other.title) return false
    return true
  }

  override fun hashCode(): Int {
    var result = offerIds.hashCode()
    // Uses a 31 multiplier; a null title adds 0, so equal items give equal hashes.
    result = 31 * result + (title?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "KxsOffersLanvoVikListItem(offerIds=$offerIds, title=$title)"
  }
}
