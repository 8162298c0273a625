/*
 * Lets any Ad be written and read through the EmptyAdData serializer: the object forwards every
 * call to a private wrapper, which converts the Ad with toSimpleData on write and hands back the
 * decoded EmptyAdData as the Ad on read.
 */
package ads.kxs

import ads2.Ad
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object InterfaceSerializer : KSerializer<Ad> {

    private val delegate = DelegateSerializer(EmptyAdData.serializer())

    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun deserialize(decoder: Decoder): Ad = delegate.deserialize(decoder)

    override fun serialize(encoder: Encoder, value: Ad) {
        delegate.serialize(encoder, value)
    }

    private class DelegateSerializer(
        private val delegate: KSerializer<EmptyAdData>,
    ) : KSerializer<Ad> {

        override fun serialize(encoder: Encoder, value: Ad) {
            // The conversion runs before encoding, so the output has the shape of EmptyAdData
            // whatever concrete Ad was passed in.
            encoder.encodeSerializableValue(delegate, value.toSimpleData())
        }

        /**
         * The suffix gives a distinct serial name while keeping the delegate's structure; this
         * factory rejects a name equal to the original's.
         */
        override val descriptor: SerialDescriptor = SerialDescriptor(
                delegate.descriptor.serialName + "Interface",
                delegate.descriptor
        )

        override fun deserialize(decoder: Decoder): Ad = decoder.decodeSerializableValue(delegate)

    }

}
