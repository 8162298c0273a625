/*
 * Encodes a ClippedOffer by converting it with toBadge and writing the result through the wrapped
 * serializer; decoding hands back whatever the wrapped serializer reads, unchanged.
 */
package offers

import app.coupons.ClippedOffer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class WrappedInterfaceSerializer(private val wrapped: KSerializer<Any>) : KSerializer<Any> {
    // Same descriptor as the wrapped serializer, renamed to "<serialName>Interface".
    override val descriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

    override fun serialize(encoder: Encoder, value: Any) {
        // A value that is not a ClippedOffer throws ClassCastException at this cast.
        wrapped.serialize(encoder, (value as ClippedOffer).toBadge())
    }

    override fun deserialize(decoder: Decoder): Any {
        return decoder.decodeSerializableValue(wrapped)
    }
}
