/*
 * Gives the TitledAd conversion a typed serializer by forwarding the descriptor, serialize and
 * deserialize to one shared ElementDelegate built over KtNamedControlAdDataSerializer.
 */
package ads.kxs

import ads2.TitledAd
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes [TitledAd] to [KtNamedControlAdData].
 */
internal object ElementSerializer : KSerializer<TitledAd> {
    private val delegate = ElementDelegate(KtNamedControlAdDataSerializer)
    override val descriptor: SerialDescriptor get() = delegate.descriptor

    override fun serialize(encoder: Encoder, value: TitledAd) {
        delegate.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): TitledAd {
        // The decoded KtNamedControlAdData is cast back to TitledAd, and a ClassCastException is
        // thrown if it is not one.
        return delegate.deserialize(decoder) as TitledAd
    }
}
