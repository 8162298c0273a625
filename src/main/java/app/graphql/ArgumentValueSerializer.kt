package app.graphql

import app.container.Location
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class ArgumentValueSerializer(
    private val serializer: KSerializer<KxsGraphqlQueryLocation>,
) : KSerializer<Location> {

    /**
     * Appending Interface gives this wrapper its own serial name while keeping the wrapped
     * descriptor's structure.
     */
    override val descriptor: SerialDescriptor = SerialDescriptor(
        serialName = "${serializer.descriptor.serialName}Interface",
        original = serializer.descriptor,
    )

    override fun serialize(encoder: Encoder, value: Location) {
        // Other Location types are copied into a KxsGraphqlQueryLocation first, so only line and
        // column are written.
        serializer.serialize(
            encoder = encoder,
            value = value.toSerializableArgument(),
        )
    }

    /**
     * Decoding always yields a KxsGraphqlQueryLocation.
     */
    override fun deserialize(decoder: Decoder): Location =
        decoder.decodeSerializableValue(deserializer = serializer)
}
