/*
 * Adapts the KtImageAdData serializer to untyped values. serialize casts the value to LoadableAd
 * and converts it with toDetailData before delegating, while deserialize returns whatever the
 * delegate decodes.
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
internal class ItemDelegate(
    private val delegate: KSerializer<KtImageAdData>
) : KSerializer<Any> {
    /**
     * Reuses the delegate's structure under its serial name plus the suffix Interface, so the two
     * descriptors carry different names.
     */
    override val descriptor: SerialDescriptor =
        SerialDescriptor(
            delegate.descriptor.serialName + "Interface",
            delegate.descriptor
        )

    override fun serialize(encoder: Encoder, value: Any) {
        // A value that is not a LoadableAd fails this cast with ClassCastException.
        delegate.serialize(encoder, (value as LoadableAd).toDetailData())
    }

    override fun deserialize(decoder: Decoder): Any {
        return decoder.decodeSerializableValue(delegate)
    }
}
