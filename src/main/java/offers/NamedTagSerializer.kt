package offers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class NamedTagSerializer(private val wrapped: KSerializer<SearchOffersResponse>) : KSerializer<SearchOffersResponse> {
    // Same descriptor as the wrapped serializer, renamed to "<serialName>Interface".
    override val descriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

    override fun serialize(encoder: Encoder, value: SearchOffersResponse) {
        // What is written is toRef(value), so the on-wire form follows that conversion.
        wrapped.serialize(encoder, value.toRef())
    }

    override fun deserialize(decoder: Decoder): SearchOffersResponse {
        // No post-processing on decode. The wrapped SearchOffersResponse is returned directly.
        return decoder.decodeSerializableValue(wrapped)
    }
}
