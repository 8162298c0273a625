package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Wraps the ProductSearchResponseData serializer as an AdAwareProduct one; the descriptor copies the delegate's, named with an
 * Interface suffix so the two names never match.
 */
class ColorSerializer(private val delegate: KSerializer<ProductSearchResponseData>) : KSerializer<AdAwareProduct> {
    override val descriptor = SerialDescriptor(
        "${delegate.descriptor.serialName}Interface",
        delegate.descriptor
    )

    override fun serialize(encoder: Encoder, value: AdAwareProduct) =
        delegate.serialize(encoder, value.toSerializableNote())

    override fun deserialize(decoder: Decoder): AdAwareProduct =
        decoder.decodeSerializableValue(delegate)
}
