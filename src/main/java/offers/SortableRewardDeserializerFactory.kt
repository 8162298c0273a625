/*
 * Maps every type name to one SortableReward decoding strategy backed by SortDimension's
 * serializer; SortDimension must be assignable to SortableReward, and typeName is never consulted.
 */
package offers

import app.coupons.SortableReward
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SortableRewardDeserializerFactory : (String) -> DeserializationStrategy<SortableReward> {
    override fun invoke(typeName: String): DeserializationStrategy<SortableReward> =
        SortDimension.serializer().let { serializer ->
            object : KSerializer<SortDimension> {
                // Reports the wrapped serial name plus Interface, so N becomes NInterface, with
                // the same structure.
                override val descriptor = SerialDescriptor(
                    "${serializer.descriptor.serialName}Interface",
                    serializer.descriptor
                )
                override fun serialize(encoder: Encoder, value: SortDimension) = serializer.serialize(
                    encoder,
                    value.toNamedEnum()
                )
                // Reading returns the SortDimension as decoded.
                override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(serializer)
            }
        }
}
