/*
 * Maps any type name to one HolderInterface decoding strategy built around OfferDecorator's
 * serializer; typeName is never read, and every call yields a new adapter object.
 */
package offers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object HolderInterfaceDeserializerFactory : (String) -> DeserializationStrategy<HolderInterface> {
    override fun invoke(typeName: String): DeserializationStrategy<HolderInterface> =
        OfferDecorator.serializer().let { serializer ->
            object : KSerializer<OfferDecorator> {
                override val descriptor = SerialDescriptor(
                    "${serializer.descriptor.serialName}Interface",
                    serializer.descriptor
                )
                // Encoding runs toBasic first, and its result must fit OfferDecorator's
                // serializer; decoding has no such step.
                override fun serialize(encoder: Encoder, value: OfferDecorator) = serializer.serialize(
                    encoder,
                    value.toBasic()
                )
                override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(serializer)
            }
        }
}
