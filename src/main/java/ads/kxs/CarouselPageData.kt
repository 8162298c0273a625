/*
 * Carousel page model that kotlinx.serialization reads and writes under fixed serial names, with
 * its stored duration and image exposed through AdSlot. equals and hashCode both use these two
 * values, so pages with equal fields hash alike and work as interchangeable map keys.
 */
package ads.kxs

import ads2.AdCreative
import ads2.AdSlot
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtCarouselPageData")
internal class CarouselPageData(
    @SerialName("durationMs")
    private val displayDurationMillis: Long,
    @SerialName("imageAsset")
    private val image: AdCreative
) : AdSlot {
    /**
     * The timestamp reports the serialized duration value, because no separate time field is
     * stored.
     */
    override val timestamp: Long
        get() = displayDurationMillis

    override val creative: AdCreative
        get() = image

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarouselPageData) return false

        if (timestamp != other.timestamp) {
            return false
        }

        if (creative != other.creative) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = displayDurationMillis.hashCode()
        result = 31 * result + image.hashCode()
        return result
    }

    override fun toString() = "KtCarouselPageData(displayDurationMillis=$displayDurationMillis, image=$image)"
}
