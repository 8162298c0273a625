/*
 * Holds one image variant, a URL tagged with density and device class, and exposes it through the
 * ImageVariant interface.
 */
package ads.kxs

import app.image.ImageVariant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtImageMetaData")
data class ImageMetaData(
    override val density: String = "UNKNOWN",
    @SerialName("swiftlyDeviceClass")
    override val deviceClass: String = "UNKNOWN",
    override val url: String,
) : ImageVariant
