/*
 * Returns one adapter around BuyGetFixedDiscountPriceModelProperties' serializer for every name,
 * typed as a RangedPriceOffer deserialization strategy. Decoding delegates to that serializer
 * directly.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.RangedPriceOffer

internal object StringKeyedSerializerFactory5 : (String) -> DeserializationStrategy<out RangedPriceOffer> {
    override fun invoke(name: String): DeserializationStrategy<out RangedPriceOffer> {
        // A fresh adapter is made per call and the name plays no part in the choice. The cast to
        // the out-projected type is required since the adapter decodes to Any.
        return InterfaceAdapter(BuyGetFixedDiscountPriceModelProperties.serializer()) as DeserializationStrategy<out RangedPriceOffer>
    }

    class InterfaceAdapter<T : Any>(private val b: KSerializer<T>) : KSerializer<Any> {
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        override fun serialize(encoder: Encoder, value: Any) {
            b.serialize(encoder, (value as BuyGetFixedDiscountPriceModelProperties).toSerializablePrice() as T)
        }

        override fun deserialize(decoder: Decoder): Any {
            return decoder.decodeSerializableValue(b)
        }
    }
}
