/*
 * Supplies all PriceModelSource values with one adapter that writes the toSerializableTag result
 * using MerchandisedCategoryResponse's serializer and reads back with that serializer unchanged.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TermSerializerFactory : (PriceModelSource) -> SerializationStrategy<PriceModelSource> {
    override fun invoke(it: PriceModelSource): SerializationStrategy<PriceModelSource> {
        // No cast is needed here: a SerializationStrategy<Any> is accepted where a
        // PriceModelSource strategy is expected, because the type parameter is contravariant.
        return InterfaceAdapter(MerchandisedCategoryResponse.serializer())
    }

    class InterfaceAdapter<T : Any>(private val b: KSerializer<T>) : KSerializer<Any> {
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        override fun serialize(encoder: Encoder, value: Any) {
            b.serialize(encoder, (value as PriceModelSource).toSerializableTag() as T)
        }

        override fun deserialize(decoder: Decoder): Any {
            return decoder.decodeSerializableValue(b)
        }
    }
}
