/*
 * Gives every PriceInfo one adapter. Serialization converts the value via toPriceInfo and writes
 * it with SavingsDetail's serializer, while deserialization decodes with that serializer and
 * returns its result as Any.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.PriceInfo

internal object NodeSerializerFactory2 : (PriceInfo) -> SerializationStrategy<PriceInfo> {
    override fun invoke(it: PriceInfo): SerializationStrategy<PriceInfo> {
        // A new adapter is built on each call, though the argument never affects which one.
        return InterfaceAdapter(SavingsDetail.serializer())
    }

    class InterfaceAdapter<T : Any>(private val b: KSerializer<T>) : KSerializer<Any> {
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        override fun serialize(encoder: Encoder, value: Any) {
            b.serialize(encoder, (value as PriceInfo).toPriceInfo() as T)
        }

        override fun deserialize(decoder: Decoder): Any {
            return decoder.decodeSerializableValue(b)
        }
    }
}
