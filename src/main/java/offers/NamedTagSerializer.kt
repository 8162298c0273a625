package offers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import offers.SearchOffersResponse as LatLong
import offers.toRef as toLatLong

class NamedTagSerializer(private val wrapped: KSerializer<LatLong>) : KSerializer<LatLong> {
    // Same descriptor as the wrapped serializer, renamed to "<serialName>Interface".
    override val descriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

    override fun serialize(encoder: Encoder, value: LatLong) {
        // What is written is toLatLong(value), so the on-wire form follows that conversion.
        wrapped.serialize(encoder, value.toLatLong())
    }

    override fun deserialize(decoder: Decoder): LatLong {
        // No post-processing on decode. The wrapped LatLong is returned directly.
        return decoder.decodeSerializableValue(wrapped)
    }
}
