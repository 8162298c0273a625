/*
 * Resolves any name string to an adapter around FieldFacet's serializer, exposed as a
 * deserialization strategy for PromoGroup subtypes. The name argument is ignored.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.PromoGroup

internal object StringKeyedSerializerFactory : (String) -> DeserializationStrategy<out PromoGroup> {
    override fun invoke(name: String): DeserializationStrategy<out PromoGroup> {
        // The adapter deserializes to Any, so this cast is required to match the declared type.
        // Because of erasure it checks nothing at runtime.
        return InterfaceAdapter(FieldFacet.serializer()) as DeserializationStrategy<out PromoGroup>
    }

    class InterfaceAdapter<T : Any>(private val b: KSerializer<T>) : KSerializer<Any> {
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        override fun serialize(encoder: Encoder, value: Any) {
            // Writing requires a FieldFacet, converted with toSerializableKey first.
            b.serialize(encoder, (value as FieldFacet).toSerializableKey() as T)
        }

        override fun deserialize(decoder: Decoder): Any {
            return decoder.decodeSerializableValue(b)
        }
    }
}
