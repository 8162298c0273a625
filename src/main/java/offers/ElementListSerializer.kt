package offers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class ElementListSerializer(private val wrapped: KSerializer<SearchOffersQueryResponse>) : KSerializer<Any> {
    // Same descriptor as the wrapped serializer, renamed to "<serialName>Interface".
    override val descriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

    override fun serialize(encoder: Encoder, value: Any) {
        // Non-OfferHandler values fail the cast. The encoded form is toHolder's result.
        wrapped.serialize(encoder, (value as OfferHandler).toHolder())
    }

    override fun deserialize(decoder: Decoder): Any {
        // Decoding yields the wrapped SearchOffersQueryResponse unchanged, with no mapping back to
        // OfferHandler.
        return decoder.decodeSerializableValue(wrapped)
    }
}
