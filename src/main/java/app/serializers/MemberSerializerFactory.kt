/*
 * Returns a serialization strategy for MinQuantityOffer that writes in the form of
 * SplitPriceFixedPriceProperties, the same delegate that UserSerializerFactory reads with. The
 * argument to invoke is unused. Each value is converted with toSerializableBadge and then encoded
 * by the delegate.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.MinQuantityOffer

// Serializer for MinQuantityOffer values, written in the form of SplitPriceFixedPriceProperties.
object MemberSerializerFactory : (MinQuantityOffer) -> SerializationStrategy<in MinQuantityOffer> {
    override fun invoke(it: MinQuantityOffer): SerializationStrategy<MinQuantityOffer> =
        MemberSerializerAdapter(SplitPriceFixedPriceProperties.serializer())

    private class MemberSerializerAdapter(
        private val serializer: KSerializer<SplitPriceFixedPriceProperties>,
    ) : KSerializer<MinQuantityOffer> {
        // Renames the delegate's descriptor by appending "Interface", for example "FooInterface",
        // while keeping its elements.
        override val descriptor =
            SerialDescriptor("${serializer.descriptor.serialName}Interface", serializer.descriptor)

        // No cast is made, so any MinQuantityOffer reaches the conversion as given.
        override fun serialize(encoder: Encoder, value: MinQuantityOffer) =
            serializer.serialize(encoder, value.toSerializableBadge())

        override fun deserialize(decoder: Decoder): MinQuantityOffer =
            decoder.decodeSerializableValue(serializer)
    }
}
