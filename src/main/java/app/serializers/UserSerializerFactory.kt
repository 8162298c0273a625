/*
 * Supplies a deserialization strategy for MinQuantityOffer that ignores the requested class name
 * and always decodes with SplitPriceFixedPriceProperties' generated serializer.
 * MemberSerializerFactory writes with the same delegate, so values round-trip through one form.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.MinQuantityOffer

// Default deserializer for MinQuantityOffer, whatever the class name given.
object UserSerializerFactory : (String?) -> DeserializationStrategy<out MinQuantityOffer> {
    override fun invoke(name: String?): DeserializationStrategy<out MinQuantityOffer> =
        UserSerializerAdapter(SplitPriceFixedPriceProperties.serializer())

    private class UserSerializerAdapter(
        private val serializer: KSerializer<SplitPriceFixedPriceProperties>,
    ) : KSerializer<MinQuantityOffer> {
        // Keeps the delegate's layout under its serial name with "Interface" appended, so "Foo"
        // becomes "FooInterface".
        override val descriptor =
            SerialDescriptor("${serializer.descriptor.serialName}Interface", serializer.descriptor)

        // Throws ClassCastException for any MinQuantityOffer that is not a
        // SplitPriceFixedPriceProperties.
        override fun serialize(encoder: Encoder, value: MinQuantityOffer) =
            serializer.serialize(encoder, (value as SplitPriceFixedPriceProperties).toSerializableBadge())

        // Decoding returns a SplitPriceFixedPriceProperties, typed as a MinQuantityOffer.
        override fun deserialize(decoder: Decoder): MinQuantityOffer =
            decoder.decodeSerializableValue(serializer)
    }
}
