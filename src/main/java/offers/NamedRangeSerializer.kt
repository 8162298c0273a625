package offers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class NamedRangeSerializer(private val wrapped: KSerializer<DepartmentList>) : KSerializer<DepartmentList> {
    // Same descriptor as the wrapped serializer, renamed to "<serialName>Interface".
    override val descriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

    override fun serialize(encoder: Encoder, value: DepartmentList) {
        // The encoded data is toWrapped(value), so that conversion shapes the output.
        wrapped.serialize(encoder, value.toWrapped())
    }

    override fun deserialize(decoder: Decoder): DepartmentList {
        // Decode performs no inverse of toWrapped. The wrapped result is returned unchanged.
        return decoder.decodeSerializableValue(wrapped)
    }
}
