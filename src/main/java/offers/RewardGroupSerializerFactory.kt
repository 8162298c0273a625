/*
 * On each call, builds an encoding strategy for RewardGroup that converts the value with toGrouped
 * and writes it through OffersSortGroup's serializer; the invoke argument is not read.
 */
package offers

import app.coupons.RewardGroup
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RewardGroupSerializerFactory : (RewardGroup) -> SerializationStrategy<RewardGroup> {
    override fun invoke(it: RewardGroup): SerializationStrategy<RewardGroup> =
        OffersSortGroup.serializer().let { serializer ->
            object : KSerializer<Any> {
                override val descriptor = SerialDescriptor(
                    "${serializer.descriptor.serialName}Interface",
                    serializer.descriptor
                )
                // Values that are not a RewardGroup fail this cast with ClassCastException before
                // any output.
                override fun serialize(encoder: Encoder, value: Any) = serializer.serialize(
                    encoder,
                    (value as RewardGroup).toGrouped()
                )
                // Decoding yields an OffersSortGroup unchanged.
                override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(serializer)
            }
        }
}
