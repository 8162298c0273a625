package offers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class NamedListSerializer(private val wrapped: KSerializer<SearchOffersQueryResponse>) : KSerializer<SearchOffersQueryResponse> {
    // Same descriptor as the wrapped serializer, renamed to "<serialName>Interface".
    override val descriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

    override fun serialize(encoder: Encoder, value: SearchOffersQueryResponse) {
        // What is written is toHolder(value), so any change made by that conversion is
        // persisted.
        wrapped.serialize(encoder, value.toHolder())
    }

    override fun deserialize(decoder: Decoder): SearchOffersQueryResponse {
        // Decoding applies no inverse conversion. The wrapped result comes back directly.
        return decoder.decodeSerializableValue(wrapped)
    }
}
