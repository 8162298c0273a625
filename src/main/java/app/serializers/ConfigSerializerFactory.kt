/*
 * Supplies a ProductCollection deserializer for a class name, with ProductSearchQueryResponse's
 * serializer behind it. The (String) -> strategy shape matches a polymorphic default deserializer
 * provider. Every call looks up the delegate and wraps it in a new anonymous serializer.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ConfigSerializerFactory : (String) -> DeserializationStrategy<out ProductCollection> {
    override fun invoke(className: String): DeserializationStrategy<out ProductCollection> {
        val delegate = ProductSearchQueryResponse.serializer()
        return object : KSerializer<ProductCollection> {
            // The name is the delegate's serial name plus Interface, and the element layout is
            // copied unchanged.
            override val descriptor = SerialDescriptor(
                "${delegate.descriptor.serialName}Interface",
                delegate.descriptor
            )

            // The cast runs before conversion, so passing any ProductCollection other than a
            // ProductSearchQueryResponse throws ClassCastException.
            override fun serialize(encoder: Encoder, value: ProductCollection) =
                delegate.serialize(encoder, (value as ProductSearchQueryResponse).toSerializableGroup())

            override fun deserialize(decoder: Decoder): ProductCollection =
                decoder.decodeSerializableValue(delegate)
        }
    }
}
