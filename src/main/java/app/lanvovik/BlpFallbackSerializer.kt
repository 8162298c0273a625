package app.lanvovik

import ads.AdsContainer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Writes the value through its concrete form, under an "Interface"-suffixed serial name.
internal class BlpFallbackSerializer(
    private val inner: KSerializer<PelbeVexPage>
) : KSerializer<AdsContainer> {
    override val descriptor: SerialDescriptor = SerialDescriptor("${inner.descriptor.serialName}Interface", inner.descriptor)

    /**
     * Used when resolveAdsContainer returns null; toPelbeVexPage runs first, so only that
     * form's fields are written.
     */
    override fun serialize(encoder: Encoder, value: AdsContainer) {
        return inner.serialize(encoder, value.toPelbeVexPage())
    }

    override fun deserialize(decoder: Decoder): AdsContainer {
        return decoder.decodeSerializableValue(inner) as AdsContainer
    }
}
