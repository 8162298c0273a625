/*
 * Ignores the name it receives and returns an adapter over SavingsDetail's serializer, typed as a
 * deserialization strategy for PriceInfo. Decoding returns what that serializer reads, with no
 * further mapping.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.PriceInfo

internal object StringKeyedSerializerFactory2 : (String) -> DeserializationStrategy<out PriceInfo> {
    override fun invoke(name: String): DeserializationStrategy<out PriceInfo> {
        return InterfaceAdapter(SavingsDetail.serializer()) as DeserializationStrategy<out PriceInfo>
    }

    class InterfaceAdapter<T : Any>(private val b: KSerializer<T>) : KSerializer<Any> {
        /**
         * Example: if SavingsDetail's descriptor is named N, this adapter's descriptor is named
         * NInterface with the same elements.
         */
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        override fun serialize(encoder: Encoder, value: Any) {
            b.serialize(encoder, (value as SavingsDetail).toPriceInfo() as T)
        }

        override fun deserialize(decoder: Decoder): Any {
            return decoder.decodeSerializableValue(b)
        }
    }
}
