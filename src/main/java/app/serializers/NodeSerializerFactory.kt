/*
 * Returns, for any ConditionPair, an adapter that encodes the pair's toSerializableValue output
 * with ActiveThrough's serializer. Decoding runs that same serializer and returns its result
 * unchanged.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.ConditionPair

internal object NodeSerializerFactory : (ConditionPair) -> SerializationStrategy<ConditionPair> {
    override fun invoke(it: ConditionPair): SerializationStrategy<ConditionPair> {
        return InterfaceAdapter(ActiveThrough.serializer())
    }

    class InterfaceAdapter<T : Any>(private val b: KSerializer<T>) : KSerializer<Any> {
        /**
         * Built with SerialDescriptor(name, original), which keeps the element layout of
         * ActiveThrough's descriptor but reports its serial name plus Interface, so N becomes
         * NInterface.
         */
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        override fun serialize(encoder: Encoder, value: Any) {
            b.serialize(encoder, (value as ConditionPair).toSerializableValue() as T)
        }

        override fun deserialize(decoder: Decoder): Any {
            return decoder.decodeSerializableValue(b)
        }
    }
}
