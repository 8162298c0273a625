package offers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Default deserializer for [OfferRule]: whatever the class name (or none), reads a
 * [LanvoVikPageQueryResponse].
 */
internal object NamedUnionSerializerSelector : (String?) -> DeserializationStrategy<out OfferRule> {
    /**
     * The name is ignored, so null or unknown names still decode as
     * LanvoVikPageQueryResponse.
     */
    override fun invoke(name: String?): DeserializationStrategy<OfferRule> {
        val target: KSerializer<LanvoVikPageQueryResponse> = LanvoVikPageQueryResponse.serializer()
        return ForwardingNamedUnionSerializer(target)
    }

    @OptIn(ExperimentalSerializationApi::class)
    private class ForwardingNamedUnionSerializer(
        private val b: KSerializer<*>,
    ) : KSerializer<OfferRule> {

        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: OfferRule) {
            // Only a LanvoVikPageQueryResponse can be written. Any other OfferRule throws
            // ClassCastException.
            val cast = value as LanvoVikPageQueryResponse
            encoder.encodeSerializableValue(b as KSerializer<OfferRule>, cast.toNested())
        }

        /**
         * Returns what b decodes, without reversing toNested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): OfferRule {
            return decoder.decodeSerializableValue(b as KSerializer<OfferRule>)
        }
    }
}
