/*
 * Encodes any OfferCatalog by converting it with toPlain and writing the result through
 * LanvoVikPageResponseData's serializer, under a descriptor renamed with an Interface suffix.
 */
package offers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The argument is unused; each call builds a fresh adapter around
 * LanvoVikPageResponseData.serializer().
 */
object OfferCatalogSerializerFactory : (OfferCatalog) -> SerializationStrategy<OfferCatalog> {
    override fun invoke(it: OfferCatalog): SerializationStrategy<OfferCatalog> =
        LanvoVikPageResponseData.serializer().let { serializer ->
            object : KSerializer<Any> {
                override val descriptor = SerialDescriptor(
                    "${serializer.descriptor.serialName}Interface",
                    serializer.descriptor
                )
                // The adapter is typed as Any, so a value that is not an OfferCatalog fails here
                // with ClassCastException before anything is written.
                override fun serialize(encoder: Encoder, value: Any) = serializer.serialize(
                    encoder,
                    (value as OfferCatalog).toPlain()
                )
                // Decoding returns the wrapped type unconverted.
                override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(serializer)
            }
        }
}
