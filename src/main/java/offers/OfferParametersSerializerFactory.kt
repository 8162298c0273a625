/*
 * Creates, per call, an encoding strategy for OfferParametersBase that runs toWrappedItem on the
 * value and writes the result with GraphqlOffersListQueryResponse's serializer; the invoke
 * argument is ignored.
 */
package offers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object OfferParametersSerializerFactory : (OfferParametersBase) -> SerializationStrategy<OfferParametersBase> {
    override fun invoke(it: OfferParametersBase): SerializationStrategy<OfferParametersBase> =
        GraphqlOffersListQueryResponse.serializer().let { serializer ->
            object : KSerializer<Any> {
                // The serial name gets an Interface suffix, and the structure is unchanged.
                override val descriptor = SerialDescriptor(
                    "${serializer.descriptor.serialName}Interface",
                    serializer.descriptor
                )
                // The adapter accepts Any, so a value that is not an OfferParametersBase throws
                // ClassCastException here.
                override fun serialize(encoder: Encoder, value: Any) = serializer.serialize(
                    encoder,
                    (value as OfferParametersBase).toWrappedItem()
                )
                override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(serializer)
            }
        }
}
