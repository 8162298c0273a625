package offers

import app.coupons.TagHolder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class RangeSerializer(private val wrapped: KSerializer<DepartmentList>) : KSerializer<Any> {
    // Same descriptor as the wrapped serializer, renamed to "<serialName>Interface".
    override val descriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

    override fun serialize(encoder: Encoder, value: Any) {
        // The value must be a TagHolder or the cast throws. toWrapped's output is encoded.
        wrapped.serialize(encoder, (value as TagHolder).toWrapped())
    }

    override fun deserialize(decoder: Decoder): Any {
        // Returns a DepartmentList, not a TagHolder. toWrapped is not reversed.
        return decoder.decodeSerializableValue(wrapped)
    }
}
