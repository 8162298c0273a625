/*
 * Writes any RedemptionInfo with OfferUpcList's generated serializer. invoke ignores the value and
 * returns a new wrapper. Its serialize first converts through toBounds. Its deserialize returns
 * whatever that serializer reads, with no reverse conversion.
 */
package offers

import app.coupons.RedemptionInfo
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Default serializer for [RedemptionInfo]: always writes it as an [OfferUpcList].
 */
internal object DataTypeSerializerSelector : (RedemptionInfo) -> SerializationStrategy<RedemptionInfo> {
    override fun invoke(redemptionInfo: RedemptionInfo): SerializationStrategy<RedemptionInfo> {
        val target: KSerializer<OfferUpcList> = OfferUpcList.serializer()
        return ForwardingDataTypeSerializer(target)
    }

    /** Wraps the given serializer under an "Interface" serial name; encodes through toBounds. */
    @OptIn(ExperimentalSerializationApi::class)
    private class ForwardingDataTypeSerializer(
        private val b: KSerializer<*>,
    ) : KSerializer<RedemptionInfo> {

        /**
         * A serial name N is reported as NInterface. The library refuses a wrapped descriptor that
         * keeps the original name, so the suffix is needed.
         */
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: RedemptionInfo) {
            // b's type is not checked here, so a toBounds result that b cannot write fails only
            // inside b.
            encoder.encodeSerializableValue(b as KSerializer<RedemptionInfo>, value.toBounds())
        }

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): RedemptionInfo =
            decoder.decodeSerializableValue(b as KSerializer<RedemptionInfo>)
    }
}
