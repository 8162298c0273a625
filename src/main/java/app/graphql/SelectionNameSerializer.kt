/*
 * Wraps the generated KxsGraphqlErrorMessage serializer so SelectionNameProvider can return it as
 * the fallback deserializer for GraphqlError, and both encoding and decoding delegate to that
 * wrapped serializer.
 */
package app.graphql

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class SelectionNameSerializer(
    private val serializer: KSerializer<KxsGraphqlErrorMessage>,
) : KSerializer<KxsGraphqlErrorMessage> {

    /**
     * Keeps the wrapped descriptor's structure but appends "Interface" to its serial name, so the
     * new name never equals the original.
     */
    override val descriptor: SerialDescriptor = SerialDescriptor(
        serialName = "${serializer.descriptor.serialName}Interface",
        original = serializer.descriptor,
    )

    override fun serialize(encoder: Encoder, value: KxsGraphqlErrorMessage) {
        // value already is a KxsGraphqlErrorMessage, so the conversion returns it unchanged.
        serializer.serialize(
            encoder = encoder,
            value = value.toSerializableSelection(),
        )
    }

    /**
     * Decoding always yields a KxsGraphqlErrorMessage.
     */
    override fun deserialize(decoder: Decoder): KxsGraphqlErrorMessage =
        decoder.decodeSerializableValue(deserializer = serializer)
}
