package ads.kxs

import ads2.AdItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name tags this type in polymorphic payloads; adRef may be null.
 */
@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtLayoutAdColumnData")
data class LayoutAdColumnData(
    override val adRef: String?,
    @SerialName("width")
    override val widthInPoints: Int
) : AdItem
