/*
 * Builds, for any name, an adapter that reads with SplitFixedDiscountProperties' serializer and is
 * cast to a MinPriceOffer deserialization strategy. Writing through it converts a
 * SplitFixedDiscountProperties with toSerializableLine.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.MinPriceOffer

internal object StringKeyedSerializerFactory8 : (String) -> DeserializationStrategy<out MinPriceOffer> {
    override fun invoke(name: String): DeserializationStrategy<out MinPriceOffer> {
        return InterfaceAdapter(SplitFixedDiscountProperties.serializer()) as DeserializationStrategy<out MinPriceOffer>
    }

    class InterfaceAdapter<T : Any>(private val b: KSerializer<T>) : KSerializer<Any> {
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        override fun serialize(encoder: Encoder, value: Any) {
            // Steps run in order: cast the value, convert it, then hand the converted object to b
            // as T without a runtime type test.
            b.serialize(encoder, (value as SplitFixedDiscountProperties).toSerializableLine() as T)
        }

        override fun deserialize(decoder: Decoder): Any {
            return decoder.decodeSerializableValue(b)
        }
    }
}
