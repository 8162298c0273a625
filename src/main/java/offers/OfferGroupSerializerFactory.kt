/*
 * Builds, on each call, an encoding strategy for OfferGroup that converts the value with
 * toExtended and hands it to ShopperOffer's serializer; the passed group is never read.
 */
package offers

import app.coupons.OfferGroup
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object OfferGroupSerializerFactory : (OfferGroup) -> SerializationStrategy<OfferGroup> {
    override fun invoke(it: OfferGroup): SerializationStrategy<OfferGroup> =
        ShopperOffer.serializer().let { serializer ->
            object : KSerializer<Any> {
                override val descriptor = SerialDescriptor(
                    "${serializer.descriptor.serialName}Interface",
                    serializer.descriptor
                )
                // Any value that is not an OfferGroup fails this cast with ClassCastException.
                override fun serialize(encoder: Encoder, value: Any) = serializer.serialize(
                    encoder,
                    (value as OfferGroup).toExtended()
                )
                override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(serializer)
            }
        }
}
