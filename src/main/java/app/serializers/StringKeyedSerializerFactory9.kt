/*
 * Returns an adapter around BuyGetFixedPriceProperties' serializer whatever name is asked for,
 * cast to a RangedSavingsOffer deserialization strategy. Encoding maps a
 * BuyGetFixedPriceProperties through toSerializableEntry first.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.RangedSavingsOffer

internal object StringKeyedSerializerFactory9 : (String) -> DeserializationStrategy<out RangedSavingsOffer> {
    override fun invoke(name: String): DeserializationStrategy<out RangedSavingsOffer> {
        return InterfaceAdapter(BuyGetFixedPriceProperties.serializer()) as DeserializationStrategy<out RangedSavingsOffer>
    }

    class InterfaceAdapter<T : Any>(private val b: KSerializer<T>) : KSerializer<Any> {
        /**
         * SerialDescriptor(name, original) keeps BuyGetFixedPriceProperties' elements and kind
         * while reporting the name with Interface appended, so N becomes NInterface.
         */
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        override fun serialize(encoder: Encoder, value: Any) {
            b.serialize(encoder, (value as BuyGetFixedPriceProperties).toSerializableEntry() as T)
        }

        override fun deserialize(decoder: Decoder): Any {
            // Decoding returns b's result as Any.
            return decoder.decodeSerializableValue(b)
        }
    }
}
