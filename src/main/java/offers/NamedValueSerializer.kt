package offers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import offers.MerchandisedCategoryResponseData as SearchDimens
import offers.toEntry as toSearchDimens

class NamedValueSerializer(private val wrapped: KSerializer<SearchDimens>) : KSerializer<SearchDimens> {
    // Same descriptor as the wrapped serializer, renamed to "<serialName>Interface".
    override val descriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

    override fun serialize(encoder: Encoder, value: SearchDimens) {
        // The encoded form is toSearchDimens(value), so changes made by that conversion are
        // written.
        wrapped.serialize(encoder, value.toSearchDimens())
    }

    override fun deserialize(decoder: Decoder): SearchDimens {
        // No inverse conversion on decode. The wrapped SearchDimens comes back unchanged.
        return decoder.decodeSerializableValue(wrapped)
    }
}
