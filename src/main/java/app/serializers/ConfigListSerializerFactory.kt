/*
 * Builds a ProductCollection serializer on each call, with ProductSearchQueryResponse's generated
 * serializer doing the work. The factory has the (value) -> strategy shape that
 * kotlinx.serialization accepts as a polymorphic default serializer provider.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ConfigListSerializerFactory : (ProductCollection) -> SerializationStrategy<ProductCollection> {
  override fun invoke(collection: ProductCollection): SerializationStrategy<ProductCollection> {
    val delegate = ProductSearchQueryResponse.serializer()

    return object : KSerializer<ProductCollection> {
      // Keeps the delegate's elements but appends Interface to its serial name, so a delegate
      // named X gives XInterface and the two names cannot clash.
      override val descriptor = SerialDescriptor(
        "${delegate.descriptor.serialName}Interface",
        delegate.descriptor
      )

      // The value is first converted with toSerializableGroup, and the delegate writes the result.
      override fun serialize(encoder: Encoder, value: ProductCollection) =
        delegate.serialize(encoder, value.toSerializableGroup())

      override fun deserialize(decoder: Decoder): ProductCollection {
        return decoder.decodeSerializableValue(delegate)
      }
    }
  }
}
