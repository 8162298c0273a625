/*
 * Gives the LoadableAd conversion a typed serializer by forwarding the descriptor, serialize and
 * deserialize to one shared ItemDelegate built over the generated KtImageAdData serializer.
 */
package ads.kxs

import ads2.LoadableAd
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes [LoadableAd] to [KtImageAdData].
 */
internal object ItemSerializer : KSerializer<LoadableAd> {
    private val delegate = ItemDelegate(KtImageAdData.serializer())
    override val descriptor: SerialDescriptor get() = delegate.descriptor

    override fun serialize(encoder: Encoder, value: LoadableAd) {
        delegate.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): LoadableAd {
        // The decoded KtImageAdData is cast back to LoadableAd, and a ClassCastException is thrown
        // if it is not one.
        return delegate.deserialize(decoder) as LoadableAd
    }
}
