package app.graphql

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes a value of type [I] by first mapping it to [S]; decodes through the [S] serializer.
 */
public class MappedSerializer<I, S : I>(
    private val serializer: KSerializer<S>,
    private val mapper: (I) -> S
) : KSerializer<I> {
    override val descriptor: SerialDescriptor
        get() = serializer.descriptor

    /**
     * Decoding needs no mapping because every S is already an I.
     */
    override fun deserialize(decoder: Decoder): I = serializer.deserialize(decoder)

    override fun serialize(encoder: Encoder, value: I) {
        serializer.serialize(encoder, value = mapper(value))
    }
}
