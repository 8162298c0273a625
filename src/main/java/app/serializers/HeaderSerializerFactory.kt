/*
 * Returns a PromotionOffer deserializer for a class name, built fresh on each call around
 * PriceTag's serializer. Decoding yields a PriceTag under the PromotionOffer type. Encoding
 * accepts only PriceTag values.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.PromotionOffer

object HeaderSerializerFactory : (String) -> DeserializationStrategy<out PromotionOffer> {
    override fun invoke(className: String): DeserializationStrategy<out PromotionOffer> {
        val delegate = PriceTag.serializer()
        return object : KSerializer<PromotionOffer> {
            // Named as PriceTag's serial name plus Interface, with the delegate's elements, so it
            // never shares PriceTag's own name.
            override val descriptor = SerialDescriptor(
                "${delegate.descriptor.serialName}Interface",
                delegate.descriptor
            )

            // A PromotionOffer that is not a PriceTag throws ClassCastException here, before
            // toBrandedInfo is called.
            override fun serialize(encoder: Encoder, value: PromotionOffer) =
                delegate.serialize(encoder, (value as PriceTag).toBrandedInfo())

            override fun deserialize(decoder: Decoder): PromotionOffer =
                decoder.decodeSerializableValue(delegate)
        }
    }
}
