/*
 * Returns a serialization strategy for RangedSavingsOffer that writes each value in the form of
 * BuyGetFixedPriceProperties. invoke disregards its argument and builds a fresh adapter. The
 * adapter converts with toSerializableEntry, encodes through the delegate's serializer, and
 * decodes straight back through it.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.RangedSavingsOffer

// Serializer for RangedSavingsOffer values, written in the form of BuyGetFixedPriceProperties.
object KeySerializerFactory2 : (RangedSavingsOffer) -> SerializationStrategy<in RangedSavingsOffer> {
    override fun invoke(it: RangedSavingsOffer): SerializationStrategy<RangedSavingsOffer> =
        KeySerializerAdapter(BuyGetFixedPriceProperties.serializer())

    private class KeySerializerAdapter(
        private val serializer: KSerializer<BuyGetFixedPriceProperties>,
    ) : KSerializer<RangedSavingsOffer> {
        // The delegate's descriptor is reused with "Interface" appended to its serial name, so
        // "Foo" is exposed as "FooInterface".
        override val descriptor =
            SerialDescriptor("${serializer.descriptor.serialName}Interface", serializer.descriptor)

        override fun serialize(encoder: Encoder, value: RangedSavingsOffer) =
            serializer.serialize(encoder, value.toSerializableEntry())

        // The result is a BuyGetFixedPriceProperties, returned typed as a RangedSavingsOffer.
        override fun deserialize(decoder: Decoder): RangedSavingsOffer =
            decoder.decodeSerializableValue(serializer)
    }
}
