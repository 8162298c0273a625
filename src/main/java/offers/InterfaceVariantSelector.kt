/*
 * Two forwarding serializers are chosen by runtime type. OfferSummary values go through toMetaItem
 * into ExpiringOfferDecorator's serializer. All other HolderInterface values go through toBasic
 * into OfferDecorator's. Both wrappers add an "Interface" suffix to the serial name and decode
 * with the wrapped serializer alone.
 */
package offers

import app.coupons.OfferSummary
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Picks the serializer for a [HolderInterface]: an [OfferSummary] is written as an
 * [ExpiringOfferDecorator], anything else as an [OfferDecorator].
 */
internal object InterfaceVariantSelector : (HolderInterface) -> SerializationStrategy<HolderInterface> {
    /**
     * The OfferSummary test is the only branch, so wrapper A is handed out only for OfferSummary
     * values. A's cast relies on this.
     */
    override fun invoke(holder: HolderInterface): SerializationStrategy<HolderInterface> = when {
        holder is OfferSummary -> ForwardingInterfaceSerializerA(ExpiringOfferDecorator.serializer())
        else -> ForwardingInterfaceSerializerB(OfferDecorator.serializer())
    }

    /** Wraps the given serializer; encodes through toMetaItem. */
    @OptIn(ExperimentalSerializationApi::class)
    private class ForwardingInterfaceSerializerA(
        private val b: KSerializer<*>,
    ) : KSerializer<HolderInterface> {

        /**
         * The suffix makes the name differ from ExpiringOfferDecorator's, a rule the library
         * enforces for wrapped descriptors.
         */
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: HolderInterface) {
            // The cast to OfferSummary throws ClassCastException if this wrapper is ever used
            // directly on another HolderInterface.
            encoder.encodeSerializableValue(b as KSerializer<HolderInterface>, (value as OfferSummary).toMetaItem())
        }

        /**
         * Decoding yields whatever ExpiringOfferDecorator's serializer builds. The toMetaItem step
         * is not reversed.
         */
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): HolderInterface =
            decoder.decodeSerializableValue(b as KSerializer<HolderInterface>)
    }

    /** Wraps the given serializer; encodes through toBasic. */
    @OptIn(ExperimentalSerializationApi::class)
    private class ForwardingInterfaceSerializerB(
        private val b: KSerializer<*>,
    ) : KSerializer<HolderInterface> {

        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: HolderInterface) {
            // The value is already a non-null HolderInterface, so this cast cannot fail, and B
            // accepts every implementation.
            encoder.encodeSerializableValue(b as KSerializer<HolderInterface>, (value as HolderInterface).toBasic())
        }

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): HolderInterface =
            decoder.decodeSerializableValue(b as KSerializer<HolderInterface>)
    }
}
