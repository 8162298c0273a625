/*
 * Supplies the default serializer for any LandingPageContainer with no registered match. Invoke
 * ignores the value and returns a new BrandResolvedSerializer over LanvoVikPageQueryResponse. That
 * serializer converts with toLandingPageSection before writing, and on reading decodes and casts
 * back.
 */
package app.lanvovik

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object BrandPolymorphicResolver : (LandingPageContainer) -> SerializationStrategy<LandingPageContainer>? {
    // Writes the value through its concrete form, under an "Interface"-suffixed serial name.
    class BrandResolvedSerializer(
        private val inner: KSerializer<LanvoVikPageQueryResponse>
    ) : KSerializer<LandingPageContainer> {
        override val descriptor: SerialDescriptor = SerialDescriptor("${inner.descriptor.serialName}Interface", inner.descriptor)

        override fun serialize(encoder: Encoder, value: LandingPageContainer) {
            // Only the fields of the converted form are written.
            return inner.serialize(
                encoder,
                value.toLandingPageSection()
            )
        }

        override fun deserialize(decoder: Decoder): LandingPageContainer {
            // The cast holds because LanvoVikPageQueryResponse implements LandingPageContainer.
            return decoder.decodeSerializableValue(inner) as LandingPageContainer
        }
    }

    /**
     * Never returns null, so each call yields a fresh wrapper.
     */
    override fun invoke(it: LandingPageContainer): SerializationStrategy<LandingPageContainer>? {
        return BrandResolvedSerializer(LanvoVikPageQueryResponse.serializer())
    }
}
