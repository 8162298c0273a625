package app.graphql

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class SelectionNameSerializer(
    private val serializer: KSerializer<SerializableSelection>,
) : KSerializer<SerializableSelection> {

    /**
     * Appending Interface gives this wrapper its own serial name while keeping the wrapped
     * descriptor's structure.
     */
    override val descriptor: SerialDescriptor = SerialDescriptor(
        serialName = "${serializer.descriptor.serialName}Interface",
        original = serializer.descriptor,
    )

    override fun serialize(encoder: Encoder, value: SerializableSelection) {
        // value already is a SerializableSelection, so the conversion returns it unchanged.
        serializer.serialize(
            encoder = encoder,
            value = value.toSerializableSelection(),
        )
    }

    /**
     * Decoding always yields a SerializableSelection.
     */
    override fun deserialize(decoder: Decoder): SerializableSelection =
        decoder.decodeSerializableValue(deserializer = serializer)
}
