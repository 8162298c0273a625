/*
 * Encodes an OfferVariantA by converting it with toFlag and writing the result through the wrapped
 * serializer; decoding hands back whatever the wrapped serializer reads, unchanged.
 */
package offers

import app.coupons.OfferVariantA
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class AltStyleSerializer(private val wrapped: KSerializer<Any>) : KSerializer<Any> {
    // Same descriptor as the wrapped serializer, renamed to "<serialName>Interface".
    override val descriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

    override fun serialize(encoder: Encoder, value: Any) {
        // A value that is not an OfferVariantA throws ClassCastException at this cast.
        wrapped.serialize(encoder, (value as OfferVariantA).toFlag())
    }

    override fun deserialize(decoder: Decoder): Any {
        return decoder.decodeSerializableValue(wrapped)
    }
}
