package ads.kxs

import ads2.ExtendedAd
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Stands in for ExtendedAd by reusing the KtSuppressedAdData serializer's format.
 */
object AdInterfaceSerializer : KSerializer<ExtendedAd> by delegate(KtSuppressedAdData.serializer())

private fun delegate(serializer: KSerializer<KtSuppressedAdData>): KSerializer<ExtendedAd> {
    return AdInterfaceDelegatingSerializer(serializer)
}

// Writes any ExtendedAd in its KtSuppressedAdData form and reads it back as a KtSuppressedAdData.
private class AdInterfaceDelegatingSerializer(private val serializer: KSerializer<KtSuppressedAdData>) :
    KSerializer<ExtendedAd> {

    /**
     * The "Interface" suffix keeps this name distinct from KtSuppressedAdData's, which this descriptor form
     * requires, while sharing KtSuppressedAdData's structure.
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
     * Decoding always produces a KtSuppressedAdData, so the original ExtendedAd class is not restored.
     */
    override fun deserialize(decoder: Decoder): ExtendedAd {
        return decoder.decodeSerializableValue(serializer)
    }
}
