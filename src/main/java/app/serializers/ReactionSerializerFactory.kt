/*
 * Returns a serialization strategy for TypedLabelOffer that writes in the form of
 * PercentDiscountProperties, matching the delegate that MessageSerializerFactory decodes with.
 * invoke ignores its argument. The adapter converts each value with toSerializableNode before
 * encoding.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.TypedLabelOffer

// Serializer for TypedLabelOffer values, written in the form of PercentDiscountProperties.
object ReactionSerializerFactory : (TypedLabelOffer) -> SerializationStrategy<in TypedLabelOffer> {
    override fun invoke(it: TypedLabelOffer): SerializationStrategy<TypedLabelOffer> =
        ReactionSerializerAdapter(PercentDiscountProperties.serializer())

    private class ReactionSerializerAdapter(
        private val serializer: KSerializer<PercentDiscountProperties>,
    ) : KSerializer<TypedLabelOffer> {
        // Uses the delegate's layout, with "Interface" appended to its serial name, so "Foo"
        // becomes "FooInterface".
        override val descriptor =
            SerialDescriptor("${serializer.descriptor.serialName}Interface", serializer.descriptor)

        // Unlike MessageSerializerFactory, this adapter does not cast, so the conversion runs on
        // the TypedLabelOffer as given.
        override fun serialize(encoder: Encoder, value: TypedLabelOffer) =
            serializer.serialize(encoder, value.toSerializableNode())

        override fun deserialize(decoder: Decoder): TypedLabelOffer =
            decoder.decodeSerializableValue(serializer)
    }
}
