package offers

import app.coupons.FullOffer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class ElementSerializer(private val wrapped: KSerializer<Offer>) : KSerializer<Any> {
    // Same descriptor as the wrapped serializer, renamed to "<serialName>Interface".
    override val descriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

    override fun serialize(encoder: Encoder, value: Any) {
        // The value must be a FullOffer, otherwise the cast throws. The encoded form is toDetail's
        // output.
        wrapped.serialize(encoder, (value as FullOffer).toDetail())
    }

    override fun deserialize(decoder: Decoder): Any {
        // Returns an Offer, not a FullOffer. toDetail is not undone here.
        return decoder.decodeSerializableValue(wrapped)
    }
}
