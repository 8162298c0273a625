package app.lanvovik

import ads.LandingPageItem
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Writes the value through its concrete form, under an "Interface"-suffixed serial name.
internal class BlpFallbackItemSerializer(
    private val inner: KSerializer<LanvoVikItem>
) : KSerializer<LandingPageItem> {
    override val descriptor: SerialDescriptor = SerialDescriptor("${inner.descriptor.serialName}Interface", inner.descriptor)

    override fun serialize(encoder: Encoder, value: LandingPageItem) {
        // Reached when an item is neither SponsoredAd nor AdWithTitle and resolveItem returns
        // null; it is written in LanvoVikItem form.
        return inner.serialize(encoder, value.toLanvoVikItem())
    }

    override fun deserialize(decoder: Decoder): LandingPageItem {
        return decoder.decodeSerializableValue(inner) as LandingPageItem
    }
}
