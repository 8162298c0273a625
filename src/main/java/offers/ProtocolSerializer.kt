package offers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class ProtocolSerializer(private val wrapped: KSerializer<ClaimedAndRedeemedOffersData>) : KSerializer<Any> {
    // Same descriptor as the wrapped serializer, renamed to "<serialName>Interface".
    override val descriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

    override fun serialize(encoder: Encoder, value: Any) {
        // Any value that is not a Grouping fails the cast. The encoded form is toLinkedItem's
        // output.
        wrapped.serialize(encoder, (value as Grouping).toLinkedItem())
    }

    override fun deserialize(decoder: Decoder): Any {
        // The decoded result is a ClaimedAndRedeemedOffersData returned as is, not a Grouping.
        return decoder.decodeSerializableValue(wrapped)
    }
}
