/*
 * Gives every type name one RewardGroup decoding strategy, an adapter over OffersSortGroup's
 * serializer, so OffersSortGroup must be assignable to RewardGroup.
 */
package offers

import app.coupons.RewardGroup
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RewardGroupDeserializerFactory : (String) -> DeserializationStrategy<RewardGroup> {
    override fun invoke(typeName: String): DeserializationStrategy<RewardGroup> =
        OffersSortGroup.serializer().let { serializer ->
            object : KSerializer<OffersSortGroup> {
                // Same structure as the wrapped descriptor, with Interface added to the serial
                // name.
                override val descriptor = SerialDescriptor(
                    "${serializer.descriptor.serialName}Interface",
                    serializer.descriptor
                )
                // Encoding converts through toGrouped first; decoding returns the wrapped type as
                // read.
                override fun serialize(encoder: Encoder, value: OffersSortGroup) = serializer.serialize(
                    encoder,
                    value.toGrouped()
                )
                override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(serializer)
            }
        }
}
