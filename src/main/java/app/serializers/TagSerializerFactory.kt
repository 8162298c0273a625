/*
 * Returns a CountedValue deserializer for a class name, delegating to FieldFacetEntry's
 * serializer, in the shape of a polymorphic default deserializer provider. Decoding yields a
 * FieldFacetEntry as the CountedValue, and encoding accepts only that type.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.CountedValue

object TagSerializerFactory : (String) -> DeserializationStrategy<out CountedValue> {
    override fun invoke(className: String): DeserializationStrategy<out CountedValue> {
        val delegate = FieldFacetEntry.serializer()
        return object : KSerializer<CountedValue> {
            // The elements are copied from FieldFacetEntry's descriptor, and the name gets an
            // Interface suffix so it differs from the delegate's.
            override val descriptor = SerialDescriptor(
                "${delegate.descriptor.serialName}Interface",
                delegate.descriptor
            )

            // Any CountedValue other than a FieldFacetEntry throws ClassCastException here, before
            // toSerializableTotal is called.
            override fun serialize(encoder: Encoder, value: CountedValue) =
                delegate.serialize(encoder, (value as FieldFacetEntry).toSerializableTotal())

            override fun deserialize(decoder: Decoder): CountedValue =
                decoder.decodeSerializableValue(delegate)
        }
    }
}
