/*
 * Produces an OfferCatalog decoding strategy that delegates all reading to
 * LanvoVikPageResponseData's serializer, wrapped in an adapter whose descriptor has a renamed
 * serial name. Writing through the same adapter first converts the value with toPlain.
 */
package offers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Ignores typeName, so any name resolves to the LanvoVikPageResponseData strategy.
 */
object OfferCatalogDeserializerFactory : (String) -> DeserializationStrategy<OfferCatalog> {
    override fun invoke(typeName: String): DeserializationStrategy<OfferCatalog> =
        LanvoVikPageResponseData.serializer().let { serializer ->
            object : KSerializer<LanvoVikPageResponseData> {
                // Keeps the wrapped structure and only appends Interface to the serial name, so a
                // wrapped name N is reported as NInterface.
                override val descriptor = SerialDescriptor(
                    "${serializer.descriptor.serialName}Interface",
                    serializer.descriptor
                )
                override fun serialize(encoder: Encoder, value: LanvoVikPageResponseData) = serializer.serialize(
                    encoder,
                    value.toPlain()
                )
                override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(serializer)
            }
        }
}
