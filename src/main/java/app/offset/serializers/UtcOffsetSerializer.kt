/*
 * Stores a UtcOffset as a single string field rather than a structure, so formats such as JSON see
 * a plain text value.
 */
package app.offset.serializers

import app.offset.UtcOffset
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A [UtcOffset] as its ISO text ("+02:00", "Z"), read back with UtcOffset.parse. */
object UtcOffsetSerializer : KSerializer<UtcOffset> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("app.offset.UtcOffset", PrimitiveKind.STRING)

    /**
     * Decoding only round-trips if the text that serialize writes with toString is text that
     * UtcOffset.parse accepts.
     */
    override fun deserialize(decoder: Decoder): UtcOffset = UtcOffset.parse(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: UtcOffset) = encoder.encodeString(value.toString())
}
