package offers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class UnitSerializer(private val wrapped: KSerializer<MerchandisedCategoryResponse>) : KSerializer<Any> {
    // Same descriptor as the wrapped serializer, renamed to "<serialName>Interface".
    override val descriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

    override fun serialize(encoder: Encoder, value: Any) {
        // Non-OfferHolder values fail the cast. The encoded form is toUnit's result.
        wrapped.serialize(encoder, (value as OfferHolder).toUnit())
    }

    override fun deserialize(decoder: Decoder): Any {
        // Decoding returns the wrapped MerchandisedCategoryResponse as is, with no mapping back to
        // OfferHolder.
        return decoder.decodeSerializableValue(wrapped)
    }
}
