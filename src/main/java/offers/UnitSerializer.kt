package offers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import offers.MerchandisedCategoryResponse as SearchColors
import offers.OfferHolder as AnalyticsTracker

class UnitSerializer(private val wrapped: KSerializer<SearchColors>) : KSerializer<Any> {
    // Same descriptor as the wrapped serializer, renamed to "<serialName>Interface".
    override val descriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

    override fun serialize(encoder: Encoder, value: Any) {
        // Non-AnalyticsTracker values fail the cast. The encoded form is toUnit's result.
        wrapped.serialize(encoder, (value as AnalyticsTracker).toUnit())
    }

    override fun deserialize(decoder: Decoder): Any {
        // Decoding returns the wrapped SearchColors as is, with no mapping back to
        // AnalyticsTracker.
        return decoder.decodeSerializableValue(wrapped)
    }
}
