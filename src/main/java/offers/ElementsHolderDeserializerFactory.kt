/*
 * Builds, for any type name, an ElementsHolder decoding strategy that delegates to
 * OfferListResponseData's serializer; typeName is never read, and each call creates a new adapter
 * object.
 */
package offers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ElementsHolderDeserializerFactory : (String) -> DeserializationStrategy<ElementsHolder> {
    override fun invoke(typeName: String): DeserializationStrategy<ElementsHolder> =
        OfferListResponseData.serializer().let { serializer ->
            object : KSerializer<OfferListResponseData> {
                // Same element layout as the wrapped descriptor; only the serial name gains an
                // Interface suffix, so a wrapped name N is reported as NInterface.
                override val descriptor = SerialDescriptor(
                    "${serializer.descriptor.serialName}Interface",
                    serializer.descriptor
                )
                override fun serialize(encoder: Encoder, value: OfferListResponseData) = serializer.serialize(
                    encoder,
                    value.toSimple()
                )
                override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(serializer)
            }
        }
}
