package app.graphql

import app.container.GraphqlError
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class SelectionValueSerializer(
    private val serializer: KSerializer<KxsGraphqlErrorMessage>,
) : KSerializer<GraphqlError> {

    /**
     * Appending Interface gives this wrapper its own serial name while keeping the wrapped
     * descriptor's structure.
     */
    override val descriptor: SerialDescriptor = SerialDescriptor(
        serialName = "${serializer.descriptor.serialName}Interface",
        original = serializer.descriptor,
    )

    override fun serialize(encoder: Encoder, value: GraphqlError) {
        // Other GraphqlError types are copied into a KxsGraphqlErrorMessage first, so only its
        // fields are written.
        serializer.serialize(
            encoder = encoder,
            value = value.toSerializableSelection(),
        )
    }

    /**
     * Decoding always yields a KxsGraphqlErrorMessage.
     */
    override fun deserialize(decoder: Decoder): GraphqlError =
        decoder.decodeSerializableValue(deserializer = serializer)
}
