/*
 * Returns, for any RewardItem, a fresh encoding strategy that applies toTyped and writes the
 * result with ShopperOfferAction's serializer; the argument passed to invoke is unused.
 */
package offers

import app.coupons.RewardItem
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RewardItemSerializerFactory : (RewardItem) -> SerializationStrategy<RewardItem> {
    override fun invoke(it: RewardItem): SerializationStrategy<RewardItem> =
        ShopperOfferAction.serializer().let { serializer ->
            object : KSerializer<Any> {
                override val descriptor = SerialDescriptor(
                    "${serializer.descriptor.serialName}Interface",
                    serializer.descriptor
                )
                // Because the adapter is typed as Any, a value that is not a RewardItem throws
                // ClassCastException at this cast.
                override fun serialize(encoder: Encoder, value: Any) = serializer.serialize(
                    encoder,
                    (value as RewardItem).toTyped()
                )
                // Decoding delegates without conversion.
                override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(serializer)
            }
        }
}
