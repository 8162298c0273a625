/*
 * Returns, for any ElementsHolder, an encoding strategy that converts the value with toSimple and
 * writes it through OfferListResponseData's serializer; the argument is never read, and a new
 * adapter is built per call.
 */
package offers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ElementsHolderSerializerFactory : (ElementsHolder) -> SerializationStrategy<ElementsHolder> {
    override fun invoke(it: ElementsHolder): SerializationStrategy<ElementsHolder> =
        OfferListResponseData.serializer().let { serializer ->
            object : KSerializer<Any> {
                override val descriptor = SerialDescriptor(
                    "${serializer.descriptor.serialName}Interface",
                    serializer.descriptor
                )
                // The adapter is typed as Any, so a value that is not an ElementsHolder throws
                // ClassCastException at this cast.
                override fun serialize(encoder: Encoder, value: Any) = serializer.serialize(
                    encoder,
                    (value as ElementsHolder).toSimple()
                )
                override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(serializer)
            }
        }
}
