/*
 * Bridges the LandingPageItem interface to the AdLanvoVikPageItem serializer: writing converts a
 * SponsoredAd with toAdLanvoVikPageItem first, and reading decodes an AdLanvoVikPageItem and casts
 * it back.
 */
package app.lanvovik

import ads.LandingPageItem
import ads.SponsoredAd
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Writes the value through its concrete form, under an "Interface"-suffixed serial name.
internal class BlpAdSerializer(
    private val inner: KSerializer<AdLanvoVikPageItem>
) : KSerializer<LandingPageItem> {
    /**
     * Keeps the inner descriptor's structure, so only the serial name differs.
     */
    override val descriptor: SerialDescriptor = SerialDescriptor("${inner.descriptor.serialName}Interface", inner.descriptor)

    override fun serialize(encoder: Encoder, value: LandingPageItem) {
        // The cast holds because configureSerialization picks this serializer only for SponsoredAd
        // values.
        return inner.serialize(encoder, (value as SponsoredAd).toAdLanvoVikPageItem())
    }

    override fun deserialize(decoder: Decoder): LandingPageItem {
        return decoder.decodeSerializableValue(inner) as LandingPageItem
    }
}
