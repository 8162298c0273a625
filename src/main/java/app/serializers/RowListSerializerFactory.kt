/*
 * Produces an OfferCatalog serializer per call that delegates to ProductResult's serializer, in
 * the provider shape polymorphic default serializers take. A catalog is turned into
 * toSerializableCount's result before being written. Decoding returns a ProductResult typed as
 * OfferCatalog.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.OfferCatalog

object RowListSerializerFactory : (OfferCatalog) -> SerializationStrategy<OfferCatalog> {
    override fun invoke(catalog: OfferCatalog): SerializationStrategy<OfferCatalog> {
        val delegate = ProductResult.serializer()
        return object : KSerializer<OfferCatalog> {
            // The delegate's elements are kept under its serial name with Interface appended, for
            // example X becomes XInterface.
            override val descriptor = SerialDescriptor(
                "${delegate.descriptor.serialName}Interface",
                delegate.descriptor
            )

            override fun serialize(encoder: Encoder, value: OfferCatalog) =
                delegate.serialize(encoder, value.toSerializableCount())

            override fun deserialize(decoder: Decoder): OfferCatalog =
                decoder.decodeSerializableValue(delegate)
        }
    }
}
