/*
 * Lets an image source act as an image element and also as its own only variant. It gives neutral
 * defaults for use, type, caption, alt text and the default flag.
 */
package app.rewards

import app.image.ImageElement
import app.image.ImageType
import app.image.ImageVariant

public interface RewardSource : ImageElement, ImageVariant {
    override val use: String
        get() = "UNKNOWN"

    override val variants: List<ImageVariant>
        get() = listOf(this)
    override val type: ImageType
        get() = ImageType.default
    override val caption: String
        get() = ""
    override val altText: String
        get() = ""
    override val isDefault: Boolean
        get() = false
}
