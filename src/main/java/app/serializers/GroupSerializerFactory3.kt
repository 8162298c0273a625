/*
 * Returns a serialization strategy for RangedLabelOffer that writes in the form of
 * BuyGetPercentDiscountProperties, the same delegate that ChannelSerializerFactory decodes with.
 * The argument to invoke is not read. The adapter converts each value with toSerializableTitle
 * before delegating.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.RangedLabelOffer

// Serializer for RangedLabelOffer values, written in the form of BuyGetPercentDiscountProperties.
object GroupSerializerFactory3 : (RangedLabelOffer) -> SerializationStrategy<in RangedLabelOffer> {
    override fun invoke(it: RangedLabelOffer): SerializationStrategy<RangedLabelOffer> =
        GroupSerializerAdapter(BuyGetPercentDiscountProperties.serializer())

    private class GroupSerializerAdapter(
        private val serializer: KSerializer<BuyGetPercentDiscountProperties>,
    ) : KSerializer<RangedLabelOffer> {
        // Uses the delegate's layout with "Interface" added to its serial name, for example
        // "FooInterface".
        override val descriptor =
            SerialDescriptor("${serializer.descriptor.serialName}Interface", serializer.descriptor)

        // Calls the conversion on the RangedLabelOffer itself, with no type check first.
        override fun serialize(encoder: Encoder, value: RangedLabelOffer) =
            serializer.serialize(encoder, value.toSerializableTitle())

        override fun deserialize(decoder: Decoder): RangedLabelOffer =
            decoder.decodeSerializableValue(serializer)
    }
}
