/*
 * Supplies a deserialization strategy for ConditionPair that disregards the class name it is
 * given, null included, and always decodes with ActiveThrough's generated serializer. A fresh
 * adapter is built on each call.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.ConditionPair

// Default deserializer for ConditionPair, whatever the class name given.
object TagSerializerFactory2 : (String?) -> DeserializationStrategy<out ConditionPair> {
    override fun invoke(name: String?): DeserializationStrategy<out ConditionPair> =
        TagSerializerAdapter(ActiveThrough.serializer())

    private class TagSerializerAdapter(
        private val serializer: KSerializer<ActiveThrough>,
    ) : KSerializer<ConditionPair> {
        // Appends "Interface" to the delegate's serial name, so "Foo" becomes "FooInterface", and
        // keeps its elements.
        override val descriptor =
            SerialDescriptor("${serializer.descriptor.serialName}Interface", serializer.descriptor)

        // Any ConditionPair other than an ActiveThrough fails here with ClassCastException, before
        // any conversion runs.
        override fun serialize(encoder: Encoder, value: ConditionPair) =
            serializer.serialize(encoder, (value as ActiveThrough).toSerializableValue())

        // The decoded ActiveThrough is returned typed as a ConditionPair.
        override fun deserialize(decoder: Decoder): ConditionPair =
            decoder.decodeSerializableValue(serializer)
    }
}
