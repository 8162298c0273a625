/*
 * Supplies the default serializer for any unregistered LandingPageHolder. Invoke ignores the value
 * and returns a new ItemResolvedSerializer over GraphqlLanvoVikPageResponseData. That serializer
 * converts with toLandingPageSource before writing, and on reading decodes and casts back.
 */
package app.lanvovik

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ItemPolymorphicResolver : (LandingPageHolder) -> SerializationStrategy<LandingPageHolder>? {
    // Writes the value through its concrete form, under an "Interface"-suffixed serial name.
    class ItemResolvedSerializer(
        private val inner: KSerializer<GraphqlLanvoVikPageResponseData>
    ) : KSerializer<LandingPageHolder> {
        override val descriptor: SerialDescriptor = SerialDescriptor("${inner.descriptor.serialName}Interface", inner.descriptor)

        override fun serialize(encoder: Encoder, value: LandingPageHolder) {
            // Only the converted form's fields reach the encoder.
            return inner.serialize(
                encoder,
                value.toLandingPageSource()
            )
        }

        override fun deserialize(decoder: Decoder): LandingPageHolder {
            return decoder.decodeSerializableValue(inner) as LandingPageHolder
        }
    }

    /**
     * Never returns null, so every call yields a fresh wrapper.
     */
    override fun invoke(it: LandingPageHolder): SerializationStrategy<LandingPageHolder>? {
        return ItemResolvedSerializer(GraphqlLanvoVikPageResponseData.serializer())
    }
}
