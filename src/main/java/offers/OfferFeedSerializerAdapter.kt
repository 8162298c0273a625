/*
 * Encodes OfferFeed values through an injected serializer after converting them with toPanel, and
 * decodes by plain delegation to that same serializer.
 */
package offers

import app.coupons.OfferFeed
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Wraps the given serializer under an "Interface"-suffixed descriptor, converting values before encoding.
class OfferFeedSerializerAdapter(private val serializer: KSerializer<Any>) : KSerializer<Any> {
    override val descriptor: SerialDescriptor = SerialDescriptor(
        "${serializer.descriptor.serialName}Interface",
        serializer.descriptor
    )

    /**
     * Casts to OfferFeed, so any other value throws ClassCastException; the toPanel result must be
     * acceptable to the wrapped serializer.
     */
    override fun serialize(encoder: Encoder, value: Any) = serializer.serialize(
        encoder,
        (value as OfferFeed).toPanel()
    )

    override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(serializer)
}
