/*
 * Produces a RangeRule serializer per call, delegating to KxsSwiftlyProductActiveDate's
 * serializer, in the shape of a polymorphic default serializer provider. Each rule is converted by
 * toSerializableRange before it is written. Decoding returns a KxsSwiftlyProductActiveDate as a
 * RangeRule.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.RangeRule

object ImageSerializerFactory : (RangeRule) -> SerializationStrategy<RangeRule> {
    override fun invoke(rule: RangeRule): SerializationStrategy<RangeRule> {
        val delegate = KxsSwiftlyProductActiveDate.serializer()
        return object : KSerializer<RangeRule> {
            // Copies the delegate's structure under the delegate's name with Interface appended,
            // for example X becomes XInterface.
            override val descriptor = SerialDescriptor(
                "${delegate.descriptor.serialName}Interface",
                delegate.descriptor
            )

            override fun serialize(encoder: Encoder, value: RangeRule) =
                delegate.serialize(encoder, value.toSerializableRange())

            override fun deserialize(decoder: Decoder): RangeRule =
                decoder.decodeSerializableValue(delegate)
        }
    }
}
