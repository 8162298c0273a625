/*
 * Gives PlacementData a concrete wire form. Values are converted with toMediaData() and written by
 * CollectionAdItemData's generated serializer, and decoding produces a CollectionAdItemData cast
 * to PlacementData. AdSerializers.module uses the singleton instance as the PlacementData default
 * deserializer, so any unrecognised PlacementData discriminator decodes this way.
 */
package ads.kxs

import ads2.PlacementData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class PlacementDataSerializer private constructor() : KSerializer<PlacementData> {
    private val delegate: KSerializer<Any> = Converter(CollectionAdItemData.serializer())

    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun deserialize(decoder: Decoder): PlacementData {
        // The cast succeeds only while CollectionAdItemData implements PlacementData. A
        // KtListCollectionAdItemData written through this serializer comes back as a
        // CollectionAdItemData.
        return delegate.deserialize(decoder) as PlacementData
    }

    override fun serialize(encoder: Encoder, value: PlacementData) {
        delegate.serialize(encoder, value)
    }

    private class Converter(private val serializer: KSerializer<CollectionAdItemData>) :
        KSerializer<Any> {
        override val descriptor: SerialDescriptor =
            SerialDescriptor(
                serializer.descriptor.serialName + "Interface",
                serializer.descriptor
            )

        override fun serialize(encoder: Encoder, value: Any) {
            serializer.serialize(encoder, (value as PlacementData).toMediaData())
        }

        override fun deserialize(decoder: Decoder): Any {
            return decoder.decodeSerializableValue(serializer)
        }
    }

    companion object {
        @JvmStatic
        val instance = PlacementDataSerializer()
    }
}
