/*
 * Encodes an OfferParameters by writing a newly built copy through the wrapped serializer, and
 * decodes by delegating straight to that serializer.
 */
package offers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class NamedMetaSerializer(private val wrapped: KSerializer<OfferParameters>) : KSerializer<OfferParameters> {
    // Same descriptor as the wrapped serializer, renamed to "<serialName>Interface".
    override val descriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

    override fun serialize(encoder: Encoder, value: OfferParameters) {
        // The copy is built from days, timeWindows, redemptionInfos and rank alone, passed by
        // position to the constructor.
        wrapped.serialize(encoder, value.let { OfferParameters(it.days, it.timeWindows, it.redemptionInfos, it.rank) })
    }

    override fun deserialize(decoder: Decoder): OfferParameters {
        return decoder.decodeSerializableValue(wrapped)
    }
}
