/*
 * Declares the list-collection ad DTO, which serializes under short field names and implements
 * ItemContainer by forwarding each interface property to its own field, so toListCollectionAd
 * returns an instance of it unchanged.
 */
package ad.dto

import dto.KxsAdTelemetry
import app.ads5.ItemContainer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If omitted, adTelemetry defaults to one built from adId and adInstanceId with no dimensions, and
 * pixelUrls defaults to an empty list. "ListCollectionDTO" is the type discriminator in
 * polymorphic serialization.
 */
@Serializable
@SerialName("ListCollectionDTO")
internal data class KxsListCollectionAd(
  @SerialName("aid") override val adId: String,
  @SerialName("aiid") val adInstanceId: String,
  val adTelemetry: KxsAdTelemetry = KxsAdTelemetry(adId = adId, adInstanceId = adInstanceId, dimensions = emptyList()),
  @SerialName("pid") val placementId: String,
  val version: String,
  @SerialName("height") val heightInPoints: Int,
  @SerialName("width") val widthInPoints: Int,
  val placements: List<KxsCollectionAdLeafPlacement>,
  override val title: String,
  val subtitle: String,
  val pixelUrls: List<String> = emptyList()
) : ItemContainer {
    override val clickUrl: String get() = adInstanceId
    override val creativeInfo: KxsAdTelemetry get() = adTelemetry
    override val kind: String get() = placementId
    override val headline: String get() = version
    override val count: Int get() = heightInPoints
    override val size: Int get() = widthInPoints
    override val tags: List<String> get() = pixelUrls
    override val items: List<KxsCollectionAdLeafPlacement> get() = placements
    override val description: String get() = subtitle
}
