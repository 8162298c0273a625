/*
 * Returns the same kind of OfferListEntry decoding strategy for every type name, an adapter over
 * ClaimedAndRedeemedOffersResponse's serializer; decoding is pure delegation, while encoding first
 * converts with toSection.
 */
package offers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object OfferListEntryDeserializerFactory : (String) -> DeserializationStrategy<OfferListEntry> {
    override fun invoke(typeName: String): DeserializationStrategy<OfferListEntry> =
        ClaimedAndRedeemedOffersResponse.serializer().let { serializer ->
            object : KSerializer<ClaimedAndRedeemedOffersResponse> {
                // Reuses the wrapped element layout but reports the serial name with Interface
                // appended, so N becomes NInterface.
                override val descriptor = SerialDescriptor(
                    "${serializer.descriptor.serialName}Interface",
                    serializer.descriptor
                )
                override fun serialize(encoder: Encoder, value: ClaimedAndRedeemedOffersResponse) = serializer.serialize(
                    encoder,
                    value.toSection()
                )
                override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(serializer)
            }
        }
}
