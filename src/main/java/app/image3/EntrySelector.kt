/*
 * Fallback deserializer for KeyValue, which SerializersModule calls when the type name is
 * unregistered or missing. invoke discards the discriminator and decodes with KeyValuePairInput's
 * generated serializer, so every such entry is read in that model's layout and returned as a
 * KeyValuePairInput.
 */
package app.image3

import app.image2.KeyValue
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object EntrySelector : (String?) -> DeserializationStrategy<out KeyValue> {
    override fun invoke(discriminator: String?): DeserializationStrategy<out KeyValue> {
        val serializer: KSerializer<KeyValuePairInput> = KeyValuePairInput.serializer()
        return EntrySerializerWrapper(serializer)
    }

    private class EntrySerializerWrapper(private val serializer: KSerializer<KeyValuePairInput>) :
        KSerializer<KeyValuePairInput> {
        // Model serializer's layout under an "Interface"-suffixed serial name
        override val descriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

        /**
         * This passes through toEntryModel, which returns this same KeyValuePairInput.
         */
        override fun serialize(encoder: Encoder, value: KeyValuePairInput) {
            val model = value.toEntryModel()
            serializer.serialize(encoder, model)
        }

        override fun deserialize(decoder: Decoder): KeyValuePairInput = decoder.decodeSerializableValue(serializer)
    }
}
