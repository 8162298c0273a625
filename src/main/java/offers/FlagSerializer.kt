/*
 * Encodes a ClipCollection by converting it with toCounted and writing the resulting Offers
 * through the wrapped serializer; decoding returns the wrapped serializer's Offers.
 */
package offers

import app.coupons.ClipCollection
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class FlagSerializer(private val wrapped: KSerializer<Offers>) : KSerializer<Any> {
    // Same descriptor as the wrapped serializer, renamed to "<serialName>Interface".
    override val descriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

    override fun serialize(encoder: Encoder, value: Any) {
        // A value that is not a ClipCollection throws ClassCastException at this cast.
        wrapped.serialize(encoder, (value as ClipCollection).toCounted())
    }

    override fun deserialize(decoder: Decoder): Any {
        // toCounted is not reversed here.
        return decoder.decodeSerializableValue(wrapped)
    }
}
