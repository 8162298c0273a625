/*
 * Serializable category preview, named CouponCategoryPreview, holding deals from the deals field
 * and ad placements from ads, identified by categoryId. It acts as an OfferFeed and delegates
 * AdAggregate to an instance built from the same ad list. It overrides getAdId and getItems to
 * return the category id and that list.
 */
package offers

import app.ads5.AdAggregate
import app.ads5.AdPlacement
import app.coupons.FullOffer
import app.coupons.OfferFeed
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("CouponCategoryPreview")
class MerchandisedCategoryPreview(
  @SerialName("ads") private val adList: List<AdPlacement> = emptyList(),
  @SerialName("deals")
  override val offers: List<FullOffer> = emptyList(),
  @SerialName("categoryId")
  val taxonomyNodeId: String,
) : OfferFeed,
  AdAggregate by AdAggregate.create(adList) {
  override fun getAdId(): String = taxonomyNodeId

  override fun getItems(): List<AdPlacement> = adList


  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MerchandisedCategoryPreview) return false
    if (adList != other.adList) return false
    if (offers != other.offers) return false
    if (taxonomyNodeId != other.taxonomyNodeId) return false
    return true
  }

  override fun hashCode(): Int {
    var result = adList.hashCode()
    result = 31 * result + offers.hashCode()
    result = 31 * result + taxonomyNodeId.hashCode()
    return result
  }

  override fun toString(): String {
    return "KxsOffersMerchandisedCategoryPreview(ads=$adList, offers=$offers, taxonomyNodeId=$taxonomyNodeId)"
  }
}
