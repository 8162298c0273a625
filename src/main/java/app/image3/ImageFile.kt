/*
 * Decodes one image file from serialized data, taking its link from the uri field and keeping
 * device and density as raw strings that deviceClass and density turn into enums on every read.
 */
package app.image3

import app.image2.DeviceClass
import app.image2.ImageDensity
import app.image2.SingleImage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ImageFile")
data class ImageFile(
    @SerialName("device")
    private val _device: String,
    @SerialName("density")
    private val _density: String,
    @SerialName("uri")
    override val url: String

) : SingleImage {

    // Unrecognised values fall back to UNKNOWN.
    override val deviceClass: DeviceClass
        get() = DeviceClass.values().firstOrNull { it.name == _device } ?: DeviceClass.UNKNOWN

    /**
     * The lookup is an exact, case-sensitive match on enum constant names.
     */
    override val density: ImageDensity
        get() = ImageDensity.values().firstOrNull { it.name == _density } ?: ImageDensity.UNKNOWN

    override fun toString(): String =
        "KxsSwiftlyImageFile(_device=$_device, _density=$_density, url=$url)"
}
