/*
 * Reads any TrackingParamsHolder with GraphqlClaimMultipleOffersQueryResponse's serializer,
 * ignoring the class name it is given. The returned wrapper renames the descriptor with an
 * "Interface" suffix. Its serialize accepts only GraphqlClaimMultipleOffersQueryResponse values
 * and writes their toOptionalRecord form. Its deserialize returns b's result unchanged.
 */
package offers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Default deserializer for [TrackingParamsHolder]: whatever the class name (or none), reads a
 * [GraphqlClaimMultipleOffersQueryResponse].
 */
internal object NamedInterfaceSerializerSelector : (String?) -> DeserializationStrategy<out TrackingParamsHolder> {
    /**
     * Each call builds a new wrapper. The name, null or not, has no effect.
     */
    override fun invoke(name: String?): DeserializationStrategy<TrackingParamsHolder> {
        val target: KSerializer<GraphqlClaimMultipleOffersQueryResponse> = GraphqlClaimMultipleOffersQueryResponse.serializer()
        return ForwardingNamedInterfaceSerializer(target)
    }

    @OptIn(ExperimentalSerializationApi::class)
    private class ForwardingNamedInterfaceSerializer(
        private val b: KSerializer<*>,
    ) : KSerializer<TrackingParamsHolder> {

        /**
         * Adding "Interface" keeps the name apart from b's, as the library requires.
         */
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: TrackingParamsHolder) {
            // Only a GraphqlClaimMultipleOffersQueryResponse passes this cast. Any other
            // TrackingParamsHolder throws ClassCastException before anything is written.
            val cast = value as GraphqlClaimMultipleOffersQueryResponse
            encoder.encodeSerializableValue(
                b as KSerializer<GraphqlClaimMultipleOffersQueryResponse>,
                cast.toOptionalRecord(),
            )
        }

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): TrackingParamsHolder {
            return decoder.decodeSerializableValue(b as KSerializer<TrackingParamsHolder>)
        }
    }
}
