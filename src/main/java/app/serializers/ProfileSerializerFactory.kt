/*
 * Returns a serialization strategy for MinPriceOffer that writes in the form of
 * SplitFixedDiscountProperties. The value given to invoke is not read, and a new adapter is made
 * on each call. Encoding converts with toSerializableLine and delegates, while decoding delegates
 * directly.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.MinPriceOffer

// Serializer for MinPriceOffer values, written in the form of SplitFixedDiscountProperties.
object ProfileSerializerFactory : (MinPriceOffer) -> SerializationStrategy<in MinPriceOffer> {
    override fun invoke(it: MinPriceOffer): SerializationStrategy<MinPriceOffer> =
        ProfileSerializerAdapter(SplitFixedDiscountProperties.serializer())

    private class ProfileSerializerAdapter(
        private val serializer: KSerializer<SplitFixedDiscountProperties>,
    ) : KSerializer<MinPriceOffer> {
        // Keeps the delegate's elements under its serial name plus "Interface", for example
        // "FooInterface".
        override val descriptor =
            SerialDescriptor("${serializer.descriptor.serialName}Interface", serializer.descriptor)

        override fun serialize(encoder: Encoder, value: MinPriceOffer) =
            serializer.serialize(encoder, value.toSerializableLine())

        // The decoded SplitFixedDiscountProperties is returned typed as a MinPriceOffer.
        override fun deserialize(decoder: Decoder): MinPriceOffer =
            decoder.decodeSerializableValue(serializer)
    }
}
