/*
 * For any name, yields an adapter over ProductMoney's serializer, cast to a PriceValue
 * deserialization strategy. Its encode side turns a ProductMoney into toSerializableColor output
 * before writing.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.PriceValue

internal object StringKeyedSerializerFactory6 : (String) -> DeserializationStrategy<out PriceValue> {
    override fun invoke(name: String): DeserializationStrategy<out PriceValue> {
        return InterfaceAdapter(ProductMoney.serializer()) as DeserializationStrategy<out PriceValue>
    }

    class InterfaceAdapter<T : Any>(private val b: KSerializer<T>) : KSerializer<Any> {
        /**
         * The descriptor copies ProductMoney's element layout but carries a distinct name: N
         * becomes NInterface.
         */
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        override fun serialize(encoder: Encoder, value: Any) {
            // value must be a ProductMoney, or this cast throws.
            b.serialize(encoder, (value as ProductMoney).toSerializableColor() as T)
        }

        override fun deserialize(decoder: Decoder): Any {
            return decoder.decodeSerializableValue(b)
        }
    }
}
