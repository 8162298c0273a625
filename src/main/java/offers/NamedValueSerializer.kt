package offers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class NamedValueSerializer(private val wrapped: KSerializer<MerchandisedCategoryResponseData>) : KSerializer<MerchandisedCategoryResponseData> {
    // Same descriptor as the wrapped serializer, renamed to "<serialName>Interface".
    override val descriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

    override fun serialize(encoder: Encoder, value: MerchandisedCategoryResponseData) {
        // The encoded form is toEntry(value), so changes made by that conversion are
        // written.
        wrapped.serialize(encoder, value.toEntry())
    }

    override fun deserialize(decoder: Decoder): MerchandisedCategoryResponseData {
        // No inverse conversion on decode. The wrapped MerchandisedCategoryResponseData comes back unchanged.
        return decoder.decodeSerializableValue(wrapped)
    }
}
