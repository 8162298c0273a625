/*
 * Lets an AdBundle be written and read as LayoutAdData. serialize converts the value with
 * toCollectionData() and writes it with LayoutAdData's generated serializer. deserialize decodes a
 * LayoutAdData and casts it to AdBundle. The singleton instance is what AdPolymorphicSerializer
 * returns for "LayoutAdDTO".
 */
package ads.kxs

import ads2.AdBundle
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class AdBundleSerializer private constructor() : KSerializer<AdBundle> {
    private val delegate: KSerializer<Any> = Converter(LayoutAdData.serializer())

    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun deserialize(decoder: Decoder): AdBundle {
        // The decoded value is always a LayoutAdData, whatever AdBundle class was written, and the
        // cast fails if LayoutAdData no longer implements AdBundle.
        return delegate.deserialize(decoder) as AdBundle
    }

    override fun serialize(encoder: Encoder, value: AdBundle) {
        delegate.serialize(encoder, value)
    }

    private class Converter(private val serializer: KSerializer<LayoutAdData>) :
        KSerializer<Any> {
        override val descriptor: SerialDescriptor =
            SerialDescriptor(
                serializer.descriptor.serialName + "Interface",
                serializer.descriptor
            )

        override fun serialize(encoder: Encoder, value: Any) {
            serializer.serialize(encoder, (value as AdBundle).toCollectionData())
        }

        override fun deserialize(decoder: Decoder): Any {
            return decoder.decodeSerializableValue(serializer)
        }
    }

    companion object {
        @JvmStatic
        val instance = AdBundleSerializer()
    }
}
