package app.lanvovik

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Default deserializer for LandingPageContainer: the type name is ignored, so any unknown or
 * missing name decodes as LanvoVikPageQueryResponse.
 */
internal object BrandSerializerProvider : (String?) -> DeserializationStrategy<out LandingPageContainer>? {
    // Writes the value through its concrete form, under an "Interface"-suffixed serial name.
    class BrandSerializerWrapper(
        private val inner: KSerializer<LanvoVikPageQueryResponse>
    ) : KSerializer<LandingPageContainer> {
        override val descriptor: SerialDescriptor = SerialDescriptor("${inner.descriptor.serialName}Interface", inner.descriptor)

        override fun serialize(encoder: Encoder, value: LandingPageContainer) {
            // toLandingPageSection runs first, so only LanvoVikPageQueryResponse fields are
            // written, whatever the runtime subtype.
            return inner.serialize(
                encoder,
                value.toLandingPageSection()
            )
        }

        override fun deserialize(decoder: Decoder): LandingPageContainer {
            return decoder.decodeSerializableValue(inner) as LandingPageContainer
        }
    }

    override fun invoke(string: String?): DeserializationStrategy<out LandingPageContainer>? {
        return BrandSerializerWrapper(LanvoVikPageQueryResponse.serializer())
    }
}
