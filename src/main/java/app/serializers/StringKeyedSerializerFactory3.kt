/*
 * Answers every name with one adapter built on MerchandisedCategoryResponse's serializer, cast to
 * a PriceModelSource deserialization strategy.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object StringKeyedSerializerFactory3 : (String) -> DeserializationStrategy<out PriceModelSource> {
    override fun invoke(name: String): DeserializationStrategy<out PriceModelSource> {
        // The cast is needed because the adapter's decoded type is Any. Being generic and erased,
        // it performs no check when executed.
        return InterfaceAdapter(MerchandisedCategoryResponse.serializer()) as DeserializationStrategy<out PriceModelSource>
    }

    class InterfaceAdapter<T : Any>(private val b: KSerializer<T>) : KSerializer<Any> {
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        override fun serialize(encoder: Encoder, value: Any) {
            b.serialize(encoder, (value as MerchandisedCategoryResponse).toSerializableTag() as T)
        }

        override fun deserialize(decoder: Decoder): Any {
            // The decoded value is whatever b returns, passed back as Any.
            return decoder.decodeSerializableValue(b)
        }
    }
}
