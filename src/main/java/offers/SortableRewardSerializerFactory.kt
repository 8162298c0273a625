/*
 * Builds, per call, an encoding strategy that converts any SortableReward with toNamedEnum and
 * writes it through SortDimension's serializer; the invoke argument is ignored.
 */
package offers

import app.coupons.SortableReward
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SortableRewardSerializerFactory : (SortableReward) -> SerializationStrategy<SortableReward> {
    override fun invoke(it: SortableReward): SerializationStrategy<SortableReward> =
        SortDimension.serializer().let { serializer ->
            object : KSerializer<Any> {
                override val descriptor = SerialDescriptor(
                    "${serializer.descriptor.serialName}Interface",
                    serializer.descriptor
                )
                // The adapter is typed as Any, so a value that is not a SortableReward throws
                // ClassCastException here.
                override fun serialize(encoder: Encoder, value: Any) = serializer.serialize(
                    encoder,
                    (value as SortableReward).toNamedEnum()
                )
                // Decoding delegates straight to SortDimension's serializer.
                override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(serializer)
            }
        }
}
