/*
 * Hands every PriceValue the same adapter, which encodes the value's toSerializableColor result
 * with ProductMoney's serializer and decodes straight through that serializer.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.PriceValue

internal object GroupSerializerFactory2 : (PriceValue) -> SerializationStrategy<PriceValue> {
    override fun invoke(it: PriceValue): SerializationStrategy<PriceValue> {
        return InterfaceAdapter(ProductMoney.serializer())
    }

    class InterfaceAdapter<T : Any>(private val b: KSerializer<T>) : KSerializer<Any> {
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        override fun serialize(encoder: Encoder, value: Any) {
            // The cast requires value to be a PriceValue. The converted result is passed on as T
            // without a runtime check, so it must be something ProductMoney's serializer can
            // write.
            b.serialize(encoder, (value as PriceValue).toSerializableColor() as T)
        }

        override fun deserialize(decoder: Decoder): Any {
            return decoder.decodeSerializableValue(b)
        }
    }
}
