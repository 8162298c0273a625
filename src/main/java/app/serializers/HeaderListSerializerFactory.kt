/*
 * Creates a PromotionOffer serializer per call, backed by PriceTag's serializer and shaped as a
 * polymorphic default serializer provider. Writing turns the offer into toBrandedInfo's result
 * before the delegate sees it. Reading decodes a PriceTag and returns it typed as PromotionOffer.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.PromotionOffer

object HeaderListSerializerFactory : (PromotionOffer) -> SerializationStrategy<PromotionOffer> {
    override fun invoke(offer: PromotionOffer): SerializationStrategy<PromotionOffer> {
        val delegate = PriceTag.serializer()

        return object : KSerializer<PromotionOffer> {
            // Element layout comes from PriceTag's descriptor, but the name gains an Interface
            // suffix, so X becomes XInterface.
            override val descriptor = SerialDescriptor(
                "${delegate.descriptor.serialName}Interface",
                delegate.descriptor
            )

            override fun serialize(encoder: Encoder, value: PromotionOffer) =
                delegate.serialize(encoder, value.toBrandedInfo())

            // Decoding fails the same way the PriceTag serializer fails on malformed input,
            // because no wrapping is done.
            override fun deserialize(decoder: Decoder): PromotionOffer {
                return decoder.decodeSerializableValue(delegate)
            }
        }
    }
}
