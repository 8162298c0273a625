package offers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class NamedSerializer(private val wrapped: KSerializer<MerchandisedCategoryPreview>) : KSerializer<MerchandisedCategoryPreview> {
    // Same descriptor as the wrapped serializer, renamed to "<serialName>Interface".
    override val descriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

    override fun serialize(encoder: Encoder, value: MerchandisedCategoryPreview) {
        // The written form comes from toPanel(value), not from value directly.
        wrapped.serialize(encoder, value.toPanel())
    }

    override fun deserialize(decoder: Decoder): MerchandisedCategoryPreview {
        // No conversion on decode. The wrapped serializer's MerchandisedCategoryPreview is returned
        // unchanged.
        return decoder.decodeSerializableValue(wrapped)
    }
}
