/*
 * Supplies an OfferParametersBase decoding strategy for any type name by wrapping
 * GraphqlOffersListQueryResponse's serializer, so that response type must be assignable to
 * OfferParametersBase.
 */
package offers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object OfferParametersDeserializerFactory : (String) -> DeserializationStrategy<OfferParametersBase> {
    override fun invoke(typeName: String): DeserializationStrategy<OfferParametersBase> =
        GraphqlOffersListQueryResponse.serializer().let { serializer ->
            object : KSerializer<GraphqlOffersListQueryResponse> {
                override val descriptor = SerialDescriptor(
                    "${serializer.descriptor.serialName}Interface",
                    serializer.descriptor
                )
                // Encoding converts with toWrappedItem before delegating, matching
                // OfferParametersSerializerFactory.
                override fun serialize(encoder: Encoder, value: GraphqlOffersListQueryResponse) = serializer.serialize(
                    encoder,
                    value.toWrappedItem()
                )
                // Decoding hands the decoder straight to the wrapped serializer with no
                // conversion.
                override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(serializer)
            }
        }
}
