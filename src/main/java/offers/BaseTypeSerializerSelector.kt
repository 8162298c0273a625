/*
 * Writes any TrackingParamsHolder, whatever its runtime type, with the generated serializer of
 * GraphqlClaimMultipleOffersQueryResponse. invoke wraps that serializer. The wrapper converts each
 * value with toOptionalRecord before writing, and reads back through the same serializer without
 * undoing that conversion.
 */
package offers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Default serializer for [TrackingParamsHolder]: always writes it as a
 * [GraphqlClaimMultipleOffersQueryResponse].
 */
internal object BaseTypeSerializerSelector : (TrackingParamsHolder) -> SerializationStrategy<TrackingParamsHolder> {
    /**
     * The holder is never read, so each call builds a new but equivalent wrapper.
     */
    override fun invoke(holder: TrackingParamsHolder): SerializationStrategy<TrackingParamsHolder> {
        val target: KSerializer<GraphqlClaimMultipleOffersQueryResponse> = GraphqlClaimMultipleOffersQueryResponse.serializer()
        return ForwardingBaseTypeSerializer(target)
    }

    @OptIn(ExperimentalSerializationApi::class)
    private class ForwardingBaseTypeSerializer(
        private val b: KSerializer<*>,
    ) : KSerializer<TrackingParamsHolder> {

        /**
         * Appending "Interface" keeps this name different from b's, which the library requires of
         * a wrapped descriptor. The kind and elements stay those of b.
         */
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: TrackingParamsHolder) {
            // The cast is unchecked under erasure, so the type of toOptionalRecord's result is
            // checked only inside b when it writes.
            encoder.encodeSerializableValue(
                b as KSerializer<TrackingParamsHolder>,
                value.toOptionalRecord(),
            )
        }

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): TrackingParamsHolder =
            decoder.decodeSerializableValue(b as KSerializer<TrackingParamsHolder>)
    }
}
