package offers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class NamedUnitSerializer(private val wrapped: KSerializer<MerchandisedCategoryResponse>) : KSerializer<MerchandisedCategoryResponse> {
    // Same descriptor as the wrapped serializer, renamed to "<serialName>Interface".
    override val descriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

    override fun serialize(encoder: Encoder, value: MerchandisedCategoryResponse) {
        // What is written is toUnit(value) rather than value itself.
        wrapped.serialize(encoder, value.toUnit())
    }

    override fun deserialize(decoder: Decoder): MerchandisedCategoryResponse {
        // The wrapped MerchandisedCategoryResponse is returned unchanged. No conversion is applied after decoding.
        return decoder.decodeSerializableValue(wrapped)
    }
}
