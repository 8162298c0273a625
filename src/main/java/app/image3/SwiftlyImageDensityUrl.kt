/*
 * Decodes one density-specific image URL from serialized data, keeping swiftlyDensity and
 * swiftlyDeviceClass as raw strings and turning them into enums only when deviceClass or density
 * is read, so an unrecognised value does not make decoding fail.
 */
package app.image3

import app.image2.DeviceClass
import app.image2.ImageDensity
import app.image2.ImageUrl
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("SwiftlyImageDensityUrl")
data class SwiftlyImageDensityUrl(

    @SerialName("swiftlyDensity")
    private val _swiftlyDensity: String,
    @SerialName("swiftlyDeviceClass")
    private val _swiftlyDeviceClass: String,
    override val url: String

) : ImageUrl {

    // Unrecognised values fall back to UNKNOWN.
    override val deviceClass: DeviceClass
        get() = DeviceClass.values().firstOrNull { it.name == _swiftlyDeviceClass } ?: DeviceClass.UNKNOWN

    override val density: ImageDensity
        get() = ImageDensity.values().firstOrNull { it.name == _swiftlyDensity } ?: ImageDensity.UNKNOWN

    /**
     * Shows the raw strings rather than the resolved enums.
     */
    override fun toString(): String =
        "KxsSwiftlyImageDensityUrl(_swiftlyDensity=$_swiftlyDensity, _swiftlyDeviceClass=$_swiftlyDeviceClass, url=$url)"
}
