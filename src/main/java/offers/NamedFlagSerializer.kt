package offers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class NamedFlagSerializer(private val wrapped: KSerializer<Offers>) : KSerializer<Offers> {
    // Same descriptor as the wrapped serializer, renamed to "<serialName>Interface".
    override val descriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

    override fun serialize(encoder: Encoder, value: Offers) {
        // The encoded form is toCounted(value), not value itself.
        wrapped.serialize(encoder, value.toCounted())
    }

    override fun deserialize(decoder: Decoder): Offers {
        // Decode returns the wrapped Offers unchanged. toCounted is not reversed.
        return decoder.decodeSerializableValue(wrapped)
    }
}
