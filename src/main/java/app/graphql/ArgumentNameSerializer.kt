/*
 * Wraps the generated KxsGraphqlQueryLocation serializer so ArgumentNameProvider can return it as
 * the fallback deserializer for Location, and both encoding and decoding delegate to that wrapped
 * serializer.
 */
package app.graphql

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class ArgumentNameSerializer(
    private val serializer: KSerializer<KxsGraphqlQueryLocation>,
) : KSerializer<KxsGraphqlQueryLocation> {

    /**
     * Keeps the wrapped descriptor's structure but appends "Interface" to its serial name, so a
     * name X becomes XInterface and never equals the original.
     */
    override val descriptor: SerialDescriptor = SerialDescriptor(
        serialName = "${serializer.descriptor.serialName}Interface",
        original = serializer.descriptor,
    )

    override fun serialize(encoder: Encoder, value: KxsGraphqlQueryLocation) {
        // value already is a KxsGraphqlQueryLocation, so the conversion returns it unchanged.
        serializer.serialize(
            encoder = encoder,
            value = value.toSerializableArgument(),
        )
    }

    /**
     * Decoding always yields a KxsGraphqlQueryLocation.
     */
    override fun deserialize(decoder: Decoder): KxsGraphqlQueryLocation =
        decoder.decodeSerializableValue(deserializer = serializer)
}
