package offers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class TagSerializer(private val wrapped: KSerializer<SearchOffersResponse>) : KSerializer<Any> {
    // Same descriptor as the wrapped serializer, renamed to "<serialName>Interface".
    override val descriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

    override fun serialize(encoder: Encoder, value: Any) {
        // Non-OfferProvider values fail the cast. toRef's result is what gets encoded.
        wrapped.serialize(encoder, (value as OfferProvider).toRef())
    }

    override fun deserialize(decoder: Decoder): Any {
        // Decoding gives a SearchOffersResponse, not an OfferProvider. toRef is not undone.
        return decoder.decodeSerializableValue(wrapped)
    }
}
