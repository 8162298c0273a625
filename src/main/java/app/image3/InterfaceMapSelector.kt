/*
 * Fallback serializer for ImageInfo values whose class is not registered, which SerializersModule
 * installs for that base. Each value is converted with toInterfaceMapModel, which copies format
 * into description along with height, name and width, and the resulting ImageType is written with
 * its generated serializer under the Interface-suffixed descriptor.
 */
package app.image3

import app.image2.ImageInfo
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object InterfaceMapSelector : (ImageInfo) -> SerializationStrategy<ImageInfo> {
    override fun invoke(`object`: ImageInfo): SerializationStrategy<ImageInfo> {
        val serializer = ImageType.serializer()
        return InterfaceMapSerializerWrapper(serializer)
    }

    private class InterfaceMapSerializerWrapper(private val serializer: KSerializer<ImageType>) :
        KSerializer<ImageInfo> {
        // Model serializer's layout under an "Interface"-suffixed serial name
        override val descriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

        override fun serialize(encoder: Encoder, value: ImageInfo) {
            val model = value.toInterfaceMapModel()
            serializer.serialize(encoder, model)
        }

        /**
         * Deserializing returns an ImageType rather than the written implementation.
         */
        override fun deserialize(decoder: Decoder): ImageInfo = decoder.decodeSerializableValue(serializer)
    }
}
