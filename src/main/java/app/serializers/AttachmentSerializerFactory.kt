/*
 * Supplies a deserialization strategy for LabeledOffer that ignores the requested class name and
 * always delegates to the generated serializer of SplitPercentDiscountPriceModelProperties. The
 * private adapter reuses that serializer's element layout under a renamed descriptor and passes
 * encoding and decoding straight through to it.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.LabeledOffer

// Default deserializer for LabeledOffer, whatever the class name given.
object AttachmentSerializerFactory : (String?) -> DeserializationStrategy<out LabeledOffer> {
    override fun invoke(name: String?): DeserializationStrategy<out LabeledOffer> =
        AttachmentSerializerAdapter(SplitPercentDiscountPriceModelProperties.serializer())

    private class AttachmentSerializerAdapter(
        private val serializer: KSerializer<SplitPercentDiscountPriceModelProperties>,
    ) : KSerializer<LabeledOffer> {
        // The serial name gets "Interface" appended, so "Foo" becomes "FooInterface", while the
        // elements stay those of the delegate.
        override val descriptor =
            SerialDescriptor("${serializer.descriptor.serialName}Interface", serializer.descriptor)

        // Throws ClassCastException for any LabeledOffer that is not a
        // SplitPercentDiscountPriceModelProperties.
        override fun serialize(encoder: Encoder, value: LabeledOffer) =
            serializer.serialize(encoder, (value as SplitPercentDiscountPriceModelProperties).toSerializableSlot())

        override fun deserialize(decoder: Decoder): LabeledOffer =
            decoder.decodeSerializableValue(serializer)
    }
}
