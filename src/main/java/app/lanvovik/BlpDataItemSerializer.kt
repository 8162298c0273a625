package app.lanvovik

import ads.AdWithTitle
import ads.LandingPageItem
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Writes the value through its concrete form, under an "Interface"-suffixed serial name.
internal class BlpDataItemSerializer(
    private val inner: KSerializer<TitleLanvoVikPageItem>
) : KSerializer<LandingPageItem> {
    override val descriptor: SerialDescriptor = SerialDescriptor("${inner.descriptor.serialName}Interface", inner.descriptor)

    override fun serialize(encoder: Encoder, value: LandingPageItem) {
        // The cast holds because this class is chosen only for AdWithTitle values that are not
        // SponsoredAd; they are written as TitleLanvoVikPageItem.
        return inner.serialize(encoder, (value as AdWithTitle).toTitledItem())
    }

    override fun deserialize(decoder: Decoder): LandingPageItem {
        return decoder.decodeSerializableValue(inner) as LandingPageItem
    }
}
