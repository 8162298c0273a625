/*
 * Maps any AdSource to one strategy: an adapter that converts the value through
 * toSerializableCounter and writes the result with MerchandisedCategoryResponseData's serializer.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object FilterSerializerFactory : (AdSource) -> SerializationStrategy<AdSource> {
    override fun invoke(it: AdSource): SerializationStrategy<AdSource> {
        // The argument is never read. An adapter typed KSerializer<Any> is accepted here because
        // SerializationStrategy is contravariant in its type.
        return InterfaceAdapter(MerchandisedCategoryResponseData.serializer())
    }

    class InterfaceAdapter<T : Any>(private val b: KSerializer<T>) : KSerializer<Any> {
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        override fun serialize(encoder: Encoder, value: Any) {
            // Values that are not AdSource fail this cast with ClassCastException.
            b.serialize(encoder, (value as AdSource).toSerializableCounter() as T)
        }

        override fun deserialize(decoder: Decoder): Any {
            return decoder.decodeSerializableValue(b)
        }
    }
}
