package app.lanvovik

import ads.AdsContainer
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Default deserializer for AdsContainer: whatever type name is read, including none, the body
 * decodes as PelbeVexPage.
 */
internal object BlpSerializerProvider : (String?) -> DeserializationStrategy<out AdsContainer>? {
    // Writes the value through its concrete form, under an "Interface"-suffixed serial name.
    class BlpSerializerWrapper(
        private val inner: KSerializer<PelbeVexPage>
    ) : KSerializer<AdsContainer> {
        /**
         * This suffixed name is written as the type tag; no subclass is registered under it, so
         * reading it back comes here.
         */
        override val descriptor: SerialDescriptor = SerialDescriptor("${inner.descriptor.serialName}Interface", inner.descriptor)

        override fun serialize(encoder: Encoder, value: AdsContainer) {
            return inner.serialize(encoder, value.toPelbeVexPage())
        }

        override fun deserialize(decoder: Decoder): AdsContainer {
            return decoder.decodeSerializableValue(inner) as AdsContainer
        }
    }

    override fun invoke(string: String?): DeserializationStrategy<out AdsContainer>? {
        return BlpSerializerWrapper(PelbeVexPage.serializer())
    }
}
