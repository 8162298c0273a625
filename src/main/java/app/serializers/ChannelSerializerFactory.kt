/*
 * Supplies a deserialization strategy for RangedLabelOffer that ignores the requested class name,
 * null included, and always delegates to the generated serializer of
 * BuyGetPercentDiscountProperties. Each call builds a new adapter that keeps the delegate's
 * element layout under a renamed descriptor.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.RangedLabelOffer

// Default deserializer for RangedLabelOffer, whatever the class name given.
object ChannelSerializerFactory : (String?) -> DeserializationStrategy<out RangedLabelOffer> {
    override fun invoke(name: String?): DeserializationStrategy<out RangedLabelOffer> =
        ChannelSerializerAdapter(BuyGetPercentDiscountProperties.serializer())

    private class ChannelSerializerAdapter(
        private val serializer: KSerializer<BuyGetPercentDiscountProperties>,
    ) : KSerializer<RangedLabelOffer> {
        // Appends "Interface" to the delegate's serial name, so "Foo" becomes "FooInterface", and
        // keeps its layout.
        override val descriptor =
            SerialDescriptor("${serializer.descriptor.serialName}Interface", serializer.descriptor)

        // Any RangedLabelOffer other than a BuyGetPercentDiscountProperties fails here with
        // ClassCastException.
        override fun serialize(encoder: Encoder, value: RangedLabelOffer) =
            serializer.serialize(encoder, (value as BuyGetPercentDiscountProperties).toSerializableTitle())

        override fun deserialize(decoder: Decoder): RangedLabelOffer =
            decoder.decodeSerializableValue(serializer)
    }
}
