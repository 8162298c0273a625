/*
 * Maps a class name to a PriceRule deserializer backed by ProductSavings' serializer, matching a
 * polymorphic default deserializer provider. Each call builds a new wrapper. Decoded
 * ProductSavings values come back typed as PriceRule.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.PriceRule

object StyleSerializerFactory : (String) -> DeserializationStrategy<out PriceRule> {
    override fun invoke(className: String): DeserializationStrategy<out PriceRule> {
        val delegate = ProductSavings.serializer()

        return object : KSerializer<PriceRule> {
            // The serial name is ProductSavings' name plus Interface, for example X becomes
            // XInterface, and the element layout is unchanged.
            override val descriptor = SerialDescriptor(
                "${delegate.descriptor.serialName}Interface",
                delegate.descriptor
            )

            // The cast runs first, so a PriceRule that is not a ProductSavings throws
            // ClassCastException, and only then is toSerializableAmount applied.
            override fun serialize(encoder: Encoder, value: PriceRule) =
                delegate.serialize(encoder, (value as ProductSavings).toSerializableAmount())

            override fun deserialize(decoder: Decoder): PriceRule =
                decoder.decodeSerializableValue(delegate)
        }
    }
}
