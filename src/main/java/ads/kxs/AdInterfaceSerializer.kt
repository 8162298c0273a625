package ads.kxs

import ads2.ExtendedAd
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Stands in for ExtendedAd by reusing the SizedAd serializer's format.
 */
object AdInterfaceSerializer : KSerializer<ExtendedAd> by delegate(SizedAd.serializer())

private fun delegate(serializer: KSerializer<SizedAd>): KSerializer<ExtendedAd> {
    return AdInterfaceDelegatingSerializer(serializer)
}

// Writes any ExtendedAd in its SizedAd form and reads it back as a SizedAd.
private class AdInterfaceDelegatingSerializer(private val serializer: KSerializer<SizedAd>) :
    KSerializer<ExtendedAd> {

    /**
     * The "Interface" suffix keeps this name distinct from SizedAd's, which this descriptor form
     * requires, while sharing SizedAd's structure.
     */
    override val descriptor: SerialDescriptor = SerialDescriptor(
        "${serializer.descriptor.serialName}Interface",
        serializer.descriptor
    )

    override fun serialize(encoder: Encoder, value: ExtendedAd) {
        serializer.serialize(
            encoder,
            value.toBasicData()
        )
    }

    /**
     * Decoding always produces a SizedAd, so the original ExtendedAd class is not restored.
     */
    override fun deserialize(decoder: Decoder): ExtendedAd {
        return decoder.decodeSerializableValue(serializer)
    }
}
