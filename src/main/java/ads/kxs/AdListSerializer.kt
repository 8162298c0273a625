/*
 * Maps AdList onto the KtLayoutCollectionAd wire form. Writing goes through toHeaderData() and
 * KtLayoutCollectionAd's generated serializer, and reading decodes a KtLayoutCollectionAd and
 * casts it back. Because a written value is converted first, a round trip returns a
 * KtLayoutCollectionAd rather than the original class.
 */
package ads.kxs

import ads2.AdList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class AdListSerializer private constructor() : KSerializer<AdList> {
    private val delegate: KSerializer<Any> = Converter(KtLayoutCollectionAd.serializer())

    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun deserialize(decoder: Decoder): AdList {
        return delegate.deserialize(decoder) as AdList
    }

    override fun serialize(encoder: Encoder, value: AdList) {
        delegate.serialize(encoder, value)
    }

    private class Converter(private val serializer: KSerializer<KtLayoutCollectionAd>) :
        KSerializer<Any> {
        /**
         * Keeps the elements and kind of KtLayoutCollectionAd's descriptor under that name with
         * "Interface" appended, since the wrapping descriptor rejects a name equal to the
         * original's.
         */
        override val descriptor: SerialDescriptor =
            SerialDescriptor(
                serializer.descriptor.serialName + "Interface",
                serializer.descriptor
            )

        override fun serialize(encoder: Encoder, value: Any) {
            serializer.serialize(encoder, (value as AdList).toHeaderData())
        }

        override fun deserialize(decoder: Decoder): Any {
            return decoder.decodeSerializableValue(serializer)
        }
    }

    companion object {
        @JvmStatic
        val instance = AdListSerializer()
    }
}
