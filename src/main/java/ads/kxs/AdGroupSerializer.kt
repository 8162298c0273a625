package ads.kxs

import ads2.AdGroup
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads and writes AdGroup in the KtCarouselCollectionAdData wire form; a decoded value is a
 * KtCarouselCollectionAdData, whatever AdGroup class was written.
 */
internal class AdGroupSerializer private constructor() : KSerializer<AdGroup> {
    private val delegate: KSerializer<Any> = Converter(KtCarouselCollectionAdData.serializer())

    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun deserialize(decoder: Decoder): AdGroup {
        // The cast holds only while KtCarouselCollectionAdData implements AdGroup.
        return delegate.deserialize(decoder) as AdGroup
    }

    override fun serialize(encoder: Encoder, value: AdGroup) {
        delegate.serialize(encoder, value)
    }

    private class Converter(private val serializer: KSerializer<KtCarouselCollectionAdData>) :
        KSerializer<Any> {
        /**
         * The "Interface" suffix keeps this name distinct from KtCarouselCollectionAdData's own
         * descriptor, as a wrapping descriptor requires.
         */
        override val descriptor: SerialDescriptor =
            SerialDescriptor(
                serializer.descriptor.serialName + "Interface",
                serializer.descriptor
            )

        override fun serialize(encoder: Encoder, value: Any) {
            serializer.serialize(encoder, (value as AdGroup).toBlockData())
        }

        override fun deserialize(decoder: Decoder): Any {
            return decoder.decodeSerializableValue(serializer)
        }
    }

    companion object {
        @JvmStatic
        val instance = AdGroupSerializer()
    }
}
