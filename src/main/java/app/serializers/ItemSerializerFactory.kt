/*
 * Gives a class name an ExtendedOffer deserializer backed by ProductRegularPrice's serializer,
 * shaped as a polymorphic default deserializer provider. Each call builds a new wrapper.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.ExtendedOffer

object ItemSerializerFactory : (String) -> DeserializationStrategy<out ExtendedOffer> {
    override fun invoke(className: String): DeserializationStrategy<out ExtendedOffer> {
        val delegate = ProductRegularPrice.serializer()
        return object : KSerializer<ExtendedOffer> {
            // The serial name becomes the delegate's name followed by Interface, and the element
            // layout stays identical to ProductRegularPrice's.
            override val descriptor = SerialDescriptor(
                "${delegate.descriptor.serialName}Interface",
                delegate.descriptor
            )

            // Only ProductRegularPrice values get through. Any other ExtendedOffer throws
            // ClassCastException at the cast, before toSerializableCart runs.
            override fun serialize(encoder: Encoder, value: ExtendedOffer) =
                delegate.serialize(encoder, (value as ProductRegularPrice).toSerializableCart())

            // The decoded ProductRegularPrice is returned typed as ExtendedOffer, with no further
            // conversion.
            override fun deserialize(decoder: Decoder): ExtendedOffer =
                decoder.decodeSerializableValue(delegate)
        }
    }
}
