/*
 * Returns a serialization strategy for OfferSummary that writes each value in the form of
 * ProductNotice. The argument to invoke is not used. The adapter converts with toSerializableFlag,
 * encodes through ProductNotice's serializer, and decodes straight back through it.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.OfferSummary

// Serializer for OfferSummary values, written in the form of ProductNotice.
object SessionSerializerFactory3 : (OfferSummary) -> SerializationStrategy<in OfferSummary> {
    override fun invoke(it: OfferSummary): SerializationStrategy<OfferSummary> =
        SessionSerializerAdapter(ProductNotice.serializer())

    private class SessionSerializerAdapter(
        private val serializer: KSerializer<ProductNotice>,
    ) : KSerializer<OfferSummary> {
        // Reuses the delegate's element layout with "Interface" appended to its serial name, for
        // example "FooInterface".
        override val descriptor =
            SerialDescriptor("${serializer.descriptor.serialName}Interface", serializer.descriptor)

        override fun serialize(encoder: Encoder, value: OfferSummary) =
            serializer.serialize(encoder, value.toSerializableFlag())

        // Decoding yields a ProductNotice, returned typed as an OfferSummary.
        override fun deserialize(decoder: Decoder): OfferSummary =
            decoder.decodeSerializableValue(serializer)
    }
}
