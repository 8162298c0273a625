/*
 * Returns a serialization strategy for CountedValue that writes each value in the form of
 * FieldFacetEntry. invoke ignores its argument and creates a new adapter. The adapter converts
 * each value with toSerializableTotal and hands it to FieldFacetEntry's serializer, and decoding
 * uses that serializer directly.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.CountedValue

// Serializer for CountedValue values, written in the form of FieldFacetEntry.
object ThreadSerializerFactory : (CountedValue) -> SerializationStrategy<in CountedValue> {
    override fun invoke(it: CountedValue): SerializationStrategy<CountedValue> =
        ThreadSerializerAdapter(FieldFacetEntry.serializer())

    private class ThreadSerializerAdapter(
        private val serializer: KSerializer<FieldFacetEntry>,
    ) : KSerializer<CountedValue> {
        // The descriptor is the delegate's layout with "Interface" appended to its serial name,
        // for example "FooInterface".
        override val descriptor =
            SerialDescriptor("${serializer.descriptor.serialName}Interface", serializer.descriptor)

        // There is no cast, so the conversion is called on any CountedValue as given.
        override fun serialize(encoder: Encoder, value: CountedValue) =
            serializer.serialize(encoder, value.toSerializableTotal())

        override fun deserialize(decoder: Decoder): CountedValue =
            decoder.decodeSerializableValue(serializer)
    }
}
