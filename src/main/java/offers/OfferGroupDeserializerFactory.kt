/*
 * Resolves every type name to one OfferGroup decoding strategy that delegates to ShopperOffer's
 * serializer; ShopperOffer must be assignable to OfferGroup for this return type to hold.
 */
package offers

import app.coupons.OfferGroup
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object OfferGroupDeserializerFactory : (String) -> DeserializationStrategy<OfferGroup> {
    override fun invoke(typeName: String): DeserializationStrategy<OfferGroup> =
        ShopperOffer.serializer().let { serializer ->
            object : KSerializer<ShopperOffer> {
                override val descriptor = SerialDescriptor(
                    "${serializer.descriptor.serialName}Interface",
                    serializer.descriptor
                )
                // Writing runs toExtended before delegating, the same conversion
                // OfferGroupSerializerFactory applies.
                override fun serialize(encoder: Encoder, value: ShopperOffer) = serializer.serialize(
                    encoder,
                    value.toExtended()
                )
                // Reading skips any conversion.
                override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(serializer)
            }
        }
}
