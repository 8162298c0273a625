/*
 * Writes any OfferFeed with MerchandisedCategoryPreview's generated serializer. invoke does not
 * inspect the feed. It returns a new wrapper whose serialize passes the value's toPanel result to
 * that serializer. Its deserialize returns the decoded value without reversing toPanel.
 */
package offers

import app.coupons.OfferFeed
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Default serializer for [OfferFeed]: always writes it as a [MerchandisedCategoryPreview].
 */
internal object RecordTypeSerializerSelector : (OfferFeed) -> SerializationStrategy<OfferFeed> {
    override fun invoke(feed: OfferFeed): SerializationStrategy<OfferFeed> {
        val target: KSerializer<MerchandisedCategoryPreview> = MerchandisedCategoryPreview.serializer()
        return ForwardingRecordTypeSerializer(target)
    }

    @OptIn(ExperimentalSerializationApi::class)
    private class ForwardingRecordTypeSerializer(
        private val b: KSerializer<*>,
    ) : KSerializer<OfferFeed> {

        /**
         * The reported serial name is b's plus "Interface", so it never equals b's own name, which
         * the library's wrapping descriptor forbids.
         */
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: OfferFeed) {
            // The unchecked cast leaves any type mismatch to surface inside b itself.
            encoder.encodeSerializableValue(b as KSerializer<OfferFeed>, value.toPanel())
        }

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): OfferFeed =
            decoder.decodeSerializableValue(b as KSerializer<OfferFeed>)
    }
}
