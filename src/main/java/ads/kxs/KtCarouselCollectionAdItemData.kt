/*
 * Serializable TimedAd for one carousel item that maps the serial keys displayDurationMs, height
 * and width onto property names, then onto the interface's.
 */
package ads.kxs

import ads2.TimedAd
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtCarouselCollectionAdItemData")
data class KtCarouselCollectionAdItemData(
    @SerialName("displayDurationMs")
    val displayDurationMillis: Long,
    val adRef: String? = null,
    val id: String,
    @SerialName("height")
    val heightInPoints: Int,
    @SerialName("width")
    val widthInPoints: Int
) : TimedAd {
    override val designHeight: Int get() = heightInPoints
    override val designWidth: Int get() = widthInPoints
    /**
     * timestamp returns the display duration in milliseconds, not a point in time, and adUnitId is
     * null when adRef is absent.
     */
    override val timestamp: Long get() = displayDurationMillis
    override val adUnitId: String? get() = adRef
    override val placementId: String get() = id
}
