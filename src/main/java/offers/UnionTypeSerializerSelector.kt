package offers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Default serializer for [OfferRule]: always writes it as a [LanvoVikPageQueryResponse].
 */
internal object UnionTypeSerializerSelector : (OfferRule) -> SerializationStrategy<OfferRule> {
    /**
     * The rule is not inspected. Every OfferRule uses LanvoVikPageQueryResponse's
     * serializer, built anew per call.
     */
    override fun invoke(rule: OfferRule): SerializationStrategy<OfferRule> {
        val target: KSerializer<LanvoVikPageQueryResponse> = LanvoVikPageQueryResponse.serializer()
        return ForwardingUnionTypeSerializer(target)
    }

    /** Wraps the given serializer under an "Interface" serial name; encodes through toNested. */
    @OptIn(ExperimentalSerializationApi::class)
    private class ForwardingUnionTypeSerializer(
        private val b: KSerializer<*>,
    ) : KSerializer<OfferRule> {

        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: OfferRule) {
            // There is no cast, so any OfferRule is converted with toNested before b writes it.
            encoder.encodeSerializableValue(b as KSerializer<OfferRule>, value.toNested())
        }

        /**
         * Returns b's decoded value unconverted.
         */
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): OfferRule =
            decoder.decodeSerializableValue(b as KSerializer<OfferRule>)
    }
}
