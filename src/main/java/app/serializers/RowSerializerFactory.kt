/*
 * Supplies an OfferCatalog deserializer for a class name, wrapping ProductResult's serializer in a
 * fresh anonymous serializer on each call. The shape matches a polymorphic default deserializer
 * provider.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.OfferCatalog

object RowSerializerFactory : (String) -> DeserializationStrategy<out OfferCatalog> {
  override fun invoke(className: String): DeserializationStrategy<out OfferCatalog> {
    val delegate = ProductResult.serializer()
    return object : KSerializer<OfferCatalog> {
      // Named after ProductResult's serializer plus Interface, with the same elements, so it stays
      // distinct from the delegate.
      override val descriptor = SerialDescriptor(
        "${delegate.descriptor.serialName}Interface",
        delegate.descriptor
      )


      // Only a ProductResult can be encoded. Any other OfferCatalog throws ClassCastException at
      // the cast, before toSerializableCount runs.
      override fun serialize(encoder: Encoder, value: OfferCatalog) =
        delegate.serialize(encoder, (value as ProductResult).toSerializableCount())

      override fun deserialize(decoder: Decoder): OfferCatalog =
        decoder.decodeSerializableValue(delegate)
    }
  }
}
