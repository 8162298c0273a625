package app.lanvovik

import ads.LandingPageItem
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Default deserializer for LandingPageItem: any unknown or missing type name decodes as
 * LanvoVikItem, never as the title or ad item.
 */
internal object BlpItemSerializerProvider : (String?) -> DeserializationStrategy<out LandingPageItem>? {
    // Writes the value through its concrete form, under an "Interface"-suffixed serial name.
    class BlpItemWrapperSerializer(
        private val inner: KSerializer<LanvoVikItem>
    ) : KSerializer<LandingPageItem> {
        /**
         * The suffixed name becomes the written type tag; being unregistered, it decodes back
         * through this provider.
         */
        override val descriptor: SerialDescriptor = SerialDescriptor("${inner.descriptor.serialName}Interface", inner.descriptor)

        override fun serialize(encoder: Encoder, value: LandingPageItem) {
            return inner.serialize(encoder, value.toLanvoVikItem())
        }

        override fun deserialize(decoder: Decoder): LandingPageItem {
            return decoder.decodeSerializableValue(inner) as LandingPageItem
        }
    }

    override fun invoke(string: String?): DeserializationStrategy<out LandingPageItem>? {
        return BlpItemWrapperSerializer(LanvoVikItem.serializer())
    }
}
