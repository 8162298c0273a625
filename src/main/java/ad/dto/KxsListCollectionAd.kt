package ad.dto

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
  @SerialName("aiid") override val adInstanceId: String,
  override val adTelemetry: AdTelemetry = AdTelemetry(adId = adId, adInstanceId = adInstanceId, dimensions = emptyList()),
  @SerialName("pid") override val placementId: String,
  override val version: String,
  @SerialName("height") override val heightInPoints: Int,
  @SerialName("width") override val widthInPoints: Int,
  override val placements: List<CollectionAdLeafPlacement>,
  override val title: String,
  override val subtitle: String,
  override val pixelUrls: List<String> = emptyList()
) : ItemContainer
