/*
 * Resolves any type name to a RewardItem decoding strategy that wraps ShopperOfferAction's
 * serializer, which requires ShopperOfferAction to be assignable to RewardItem; typeName is
 * ignored.
 */
package offers

import app.coupons.RewardItem
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RewardItemDeserializerFactory : (String) -> DeserializationStrategy<RewardItem> {
    override fun invoke(typeName: String): DeserializationStrategy<RewardItem> =
        ShopperOfferAction.serializer().let { serializer ->
            object : KSerializer<ShopperOfferAction> {
                // The serial name gains an Interface suffix, while the layout stays the wrapped
                // one.
                override val descriptor = SerialDescriptor(
                    "${serializer.descriptor.serialName}Interface",
                    serializer.descriptor
                )
                // Writing goes through toTyped before delegation, while reading does not convert.
                override fun serialize(encoder: Encoder, value: ShopperOfferAction) = serializer.serialize(
                    encoder,
                    value.toTyped()
                )
                override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(serializer)
            }
        }
}
