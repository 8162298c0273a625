/*
 * Reads any RedemptionInfo through OfferUpcList's serializer, whatever class name the input
 * carries. invoke returns a fresh forwarding wrapper that can also write, by converting with
 * toBounds. The wrapper renames the descriptor with an "Interface" suffix.
 */
package offers

import app.coupons.RedemptionInfo
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Default deserializer for [RedemptionInfo]: whatever the class name (or none), reads an [OfferUpcList].
 */
internal object NamedEnumSerializerSelector : (String?) -> DeserializationStrategy<out RedemptionInfo> {
    /**
     * name is never consulted, so null, unknown and known names all get the same target.
     */
    override fun invoke(name: String?): DeserializationStrategy<RedemptionInfo> {
        val target: KSerializer<OfferUpcList> = OfferUpcList.serializer()
        return ForwardingNamedEnumSerializer(target)
    }

    @OptIn(ExperimentalSerializationApi::class)
    private class ForwardingNamedEnumSerializer(
        private val b: KSerializer<*>,
    ) : KSerializer<RedemptionInfo> {

        /**
         * The suffix keeps this serial name distinct from OfferUpcList's, which the library's
         * descriptor wrapper requires.
         */
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: RedemptionInfo) {
            // Any RedemptionInfo is copied through toBounds before it is written.
            val cast = value
            encoder.encodeSerializableValue(b as KSerializer<RedemptionInfo>, cast.toBounds())
        }

        /**
         * Returns b's decoded value as is. It is not passed through any inverse of toBounds.
         */
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): RedemptionInfo =
            decoder.decodeSerializableValue(b as KSerializer<RedemptionInfo>)
    }
}
