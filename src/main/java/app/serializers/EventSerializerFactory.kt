/*
 * Returns a serialization strategy for LabeledOffer that writes each value in the form of
 * SplitPercentDiscountPriceModelProperties, the same delegate that AttachmentSerializerFactory
 * reads with. The value passed to invoke is not inspected. The adapter converts it with
 * toSerializableSlot and hands the result to the delegate.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.LabeledOffer

// Serializer for LabeledOffer values, written in the form of SplitPercentDiscountPriceModelProperties.
object EventSerializerFactory : (LabeledOffer) -> SerializationStrategy<in LabeledOffer> {
    /**
     * The narrower return type, without "in", is allowed for an override of the function type.
     */
    override fun invoke(it: LabeledOffer): SerializationStrategy<LabeledOffer> =
        EventSerializerAdapter(SplitPercentDiscountPriceModelProperties.serializer())

    private class EventSerializerAdapter(
        private val serializer: KSerializer<SplitPercentDiscountPriceModelProperties>,
    ) : KSerializer<LabeledOffer> {
        override val descriptor =
            SerialDescriptor("${serializer.descriptor.serialName}Interface", serializer.descriptor)

        // There is no cast here, unlike AttachmentSerializerFactory, so the conversion runs on the
        // LabeledOffer as given.
        override fun serialize(encoder: Encoder, value: LabeledOffer) =
            serializer.serialize(encoder, value.toSerializableSlot())

        override fun deserialize(decoder: Decoder): LabeledOffer =
            decoder.decodeSerializableValue(serializer)
    }
}
