/*
 * Gives every requested type name the same FullOffer decoding strategy, an adapter over Offer's
 * serializer; since DeserializationStrategy is covariant, this return type holds only if Offer is
 * assignable to FullOffer.
 */
package offers

import app.coupons.FullOffer
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object FullOfferDeserializerFactory : (String) -> DeserializationStrategy<FullOffer> {
    override fun invoke(typeName: String): DeserializationStrategy<FullOffer> =
        Offer.serializer().let { serializer ->
            object : KSerializer<Offer> {
                override val descriptor = SerialDescriptor(
                    "${serializer.descriptor.serialName}Interface",
                    serializer.descriptor
                )
                override fun serialize(encoder: Encoder, value: Offer) = serializer.serialize(
                    encoder,
                    value.toDetail()
                )
                // Decoding applies no conversion: the result is exactly what Offer's serializer
                // reads.
                override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(serializer)
            }
        }
}
