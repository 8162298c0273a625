/*
 * Serializable AdPlacement that wraps one Ad together with its placement id and position.
 */
package ads.kxs

import ads2.Ad
import ads2.AdPlacement
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtAdPlacementWrapperData")
data class KtAdPlacementWrapperData(
    val ad: Ad,
    val placementId: String,
    override val position: String
) : AdPlacement {
    /**
     * The key is placementId itself, so wrappers with equal ids share a key.
     */
    override val key: String get() = placementId
    override val identity: Ad get() = ad
}

/** The name the ad records' callers give this class. */
typealias AdPlacementWrapper = KtAdPlacementWrapperData
