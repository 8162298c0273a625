/*
 * Writes any AdOfferCatalog, of whatever runtime type, with MerchandisedCategoryResponseData's
 * generated serializer. invoke ignores the catalog and returns a new wrapper. serialize converts
 * the value with toEntry and hands it to that serializer, while deserialize returns what it reads
 * without undoing toEntry.
 */
package offers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Default serializer for [AdOfferCatalog]: always writes it as [MerchandisedCategoryResponseData].
 */
internal object NamedTypeSerializerSelector : (AdOfferCatalog) -> SerializationStrategy<AdOfferCatalog> {
    override fun invoke(catalog: AdOfferCatalog): SerializationStrategy<AdOfferCatalog> {
        val target: KSerializer<MerchandisedCategoryResponseData> = MerchandisedCategoryResponseData.serializer()
        return ForwardingNamedTypeSerializer(target)
    }

    @OptIn(ExperimentalSerializationApi::class)
    private class ForwardingNamedTypeSerializer(
        private val b: KSerializer<*>,
    ) : KSerializer<AdOfferCatalog> {

        /**
         * Adding "Interface" keeps this name apart from b's, as the library requires for a wrapped
         * descriptor.
         */
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: AdOfferCatalog) {
            // b is cast without a runtime check, so a toEntry result that b cannot handle fails
            // inside b.
            encoder.encodeSerializableValue(
                b as KSerializer<AdOfferCatalog>,
                value.toEntry(),
            )
        }

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): AdOfferCatalog {
            return decoder.decodeSerializableValue(b as KSerializer<AdOfferCatalog>)
        }
    }
}
