/*
 * Creates an ExtendedOffer serializer on each call around ProductRegularPrice's serializer,
 * matching the provider shape used for polymorphic default serializers. On writing, the offer goes
 * through toSerializableCart. On reading, a ProductRegularPrice is decoded and handed back as the
 * ExtendedOffer.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.ExtendedOffer

object ItemListSerializerFactory : (ExtendedOffer) -> SerializationStrategy<ExtendedOffer> {
    override fun invoke(offer: ExtendedOffer): SerializationStrategy<ExtendedOffer> {
        val delegate = ProductRegularPrice.serializer()

        return object : KSerializer<ExtendedOffer> {
            // The descriptor reuses ProductRegularPrice's elements, and its name is that
            // serializer's name plus Interface, so X is renamed XInterface.
            override val descriptor = SerialDescriptor(
                "${delegate.descriptor.serialName}Interface",
                delegate.descriptor
            )

            override fun serialize(encoder: Encoder, value: ExtendedOffer) =
                delegate.serialize(encoder, value.toSerializableCart())

            override fun deserialize(decoder: Decoder): ExtendedOffer {
                return decoder.decodeSerializableValue(delegate)
            }
        }
    }
}
