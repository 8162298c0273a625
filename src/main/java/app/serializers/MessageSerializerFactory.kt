/*
 * Supplies a deserialization strategy for TypedLabelOffer that ignores the requested class name
 * and always decodes with the generated serializer of PercentDiscountProperties.
 * ReactionSerializerFactory writes with the same delegate, so both directions share one form.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.TypedLabelOffer

// Default deserializer for TypedLabelOffer, whatever the class name given.
object MessageSerializerFactory : (String?) -> DeserializationStrategy<out TypedLabelOffer> {
    override fun invoke(name: String?): DeserializationStrategy<out TypedLabelOffer> =
        MessageSerializerAdapter(PercentDiscountProperties.serializer())

    private class MessageSerializerAdapter(
        private val serializer: KSerializer<PercentDiscountProperties>,
    ) : KSerializer<TypedLabelOffer> {
        // Keeps the delegate's layout, with "Interface" appended to its serial name, for example
        // "FooInterface".
        override val descriptor =
            SerialDescriptor("${serializer.descriptor.serialName}Interface", serializer.descriptor)

        // Throws ClassCastException for any TypedLabelOffer that is not a
        // PercentDiscountProperties.
        override fun serialize(encoder: Encoder, value: TypedLabelOffer) =
            serializer.serialize(encoder, (value as PercentDiscountProperties).toSerializableNode())

        // Decoding produces a PercentDiscountProperties, returned typed as a TypedLabelOffer.
        override fun deserialize(decoder: Decoder): TypedLabelOffer =
            decoder.decodeSerializableValue(serializer)
    }
}
