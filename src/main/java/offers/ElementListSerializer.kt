package offers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import offers.SearchOffersQueryResponse as DrawableIds
import offers.OfferHandler as ResetPasswordEvents

class ElementListSerializer(private val wrapped: KSerializer<DrawableIds>) : KSerializer<Any> {
    // Same descriptor as the wrapped serializer, renamed to "<serialName>Interface".
    override val descriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

    override fun serialize(encoder: Encoder, value: Any) {
        // Non-ResetPasswordEvents values fail the cast. The encoded form is toHolder's result.
        wrapped.serialize(encoder, (value as ResetPasswordEvents).toHolder())
    }

    override fun deserialize(decoder: Decoder): Any {
        // Decoding yields the wrapped DrawableIds unchanged, with no mapping back to
        // ResetPasswordEvents.
        return decoder.decodeSerializableValue(wrapped)
    }
}
