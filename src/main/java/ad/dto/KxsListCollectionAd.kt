package ad.dto

import ad.dto.KxsCollectionAdLeafPlacement as CollectionAdLeafPlacement
import dto.KxsAdTelemetry as AdTelemetry
import app.ads5.ItemContainer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name identifies this class when serialized polymorphically. When adTelemetry is
 * absent it is rebuilt from adId and adInstanceId with no dimensions.
 */
@Serializable
@SerialName("ListCollectionDTO")
internal data class KxsListCollectionAd(
  @SerialName("aid") override val adId: String,
  @SerialName("aiid") val adInstanceId: String,
  val adTelemetry: AdTelemetry = AdTelemetry(adId = adId, adInstanceId = adInstanceId, dimensions = emptyList()),
  @SerialName("pid") val placementId: String,
  val version: String,
  @SerialName("height") val heightInPoints: Int,
  @SerialName("width") val widthInPoints: Int,
  val placements: List<CollectionAdLeafPlacement>,
  override val title: String,
  val subtitle: String,
  val pixelUrls: List<String> = emptyList()
) : ItemContainer {
    override val clickUrl: String get() = adInstanceId
    override val creativeInfo: AdTelemetry get() = adTelemetry
    override val kind: String get() = placementId
    override val headline: String get() = version
    override val count: Int get() = heightInPoints
    override val size: Int get() = widthInPoints
    override val tags: List<String> get() = pixelUrls
    override val items: List<CollectionAdLeafPlacement> get() = placements
    override val description: String get() = subtitle
}
