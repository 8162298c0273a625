package app.lanvovik

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Default deserializer for LandingPageHolder: any unknown or missing type name decodes as
 * GraphqlLanvoVikPageResponseData.
 */
internal object ItemSerializerProvider : (String?) -> DeserializationStrategy<out LandingPageHolder>? {
    // Writes the value through its concrete form, under an "Interface"-suffixed serial name.
    class ItemSerializerWrapper(
        private val inner: KSerializer<GraphqlLanvoVikPageResponseData>
    ) : KSerializer<LandingPageHolder> {
        override val descriptor: SerialDescriptor = SerialDescriptor("${inner.descriptor.serialName}Interface", inner.descriptor)

        override fun serialize(encoder: Encoder, value: LandingPageHolder) {
            // toLandingPageSource runs first, so only GraphqlLanvoVikPageResponseData fields
            // are written, whatever the runtime subtype.
            return inner.serialize(
                encoder,
                value.toLandingPageSource()
            )
        }

        override fun deserialize(decoder: Decoder): LandingPageHolder {
            return decoder.decodeSerializableValue(inner) as LandingPageHolder
        }
    }

    override fun invoke(string: String?): DeserializationStrategy<out LandingPageHolder>? {
        return ItemSerializerWrapper(GraphqlLanvoVikPageResponseData.serializer())
    }
}
