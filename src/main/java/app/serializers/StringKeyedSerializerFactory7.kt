/*
 * Maps every name string to an adapter over MerchandisedCategoryResponseData's serializer and
 * exposes it as a strategy for decoding AdSource types.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object StringKeyedSerializerFactory7 : (String) -> DeserializationStrategy<out AdSource> {
    override fun invoke(name: String): DeserializationStrategy<out AdSource> {
        // The name is never examined, so all names decode the same way. The cast bridges the
        // adapter's Any result type and is erased at runtime.
        return InterfaceAdapter(MerchandisedCategoryResponseData.serializer()) as DeserializationStrategy<out AdSource>
    }

    class InterfaceAdapter<T : Any>(private val b: KSerializer<T>) : KSerializer<Any> {
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        override fun serialize(encoder: Encoder, value: Any) {
            b.serialize(encoder, (value as MerchandisedCategoryResponseData).toSerializableCounter() as T)
        }

        override fun deserialize(decoder: Decoder): Any {
            // No conversion is applied after decoding.
            return decoder.decodeSerializableValue(b)
        }
    }
}
