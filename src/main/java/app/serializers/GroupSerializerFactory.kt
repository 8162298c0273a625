/*
 * Supplies, for any RangedPriceOffer, an adapter that writes the offer's toSerializablePrice
 * result through BuyGetFixedDiscountPriceModelProperties' serializer. Invoke ignores its argument,
 * so all offers share one encoding.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.RangedPriceOffer

internal object GroupSerializerFactory : (RangedPriceOffer) -> SerializationStrategy<RangedPriceOffer> {
    override fun invoke(it: RangedPriceOffer): SerializationStrategy<RangedPriceOffer> {
        return InterfaceAdapter(BuyGetFixedDiscountPriceModelProperties.serializer())
    }

    class InterfaceAdapter<T : Any>(private val b: KSerializer<T>) : KSerializer<Any> {
        /**
         * Reuses the wrapped descriptor's structure under a new serial name: a wrapped name N is
         * exposed as NInterface.
         */
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        override fun serialize(encoder: Encoder, value: Any) {
            b.serialize(encoder, (value as RangedPriceOffer).toSerializablePrice() as T)
        }

        override fun deserialize(decoder: Decoder): Any {
            // Decoding returns whatever b produces, with no conversion matching
            // toSerializablePrice.
            return decoder.decodeSerializableValue(b)
        }
    }
}
