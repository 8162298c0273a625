/*
 * Fallback serializer for KeyValue implementations other than KeyValuePairInput, installed by
 * SerializersModule as that base's default serializer. invoke ignores its argument and returns a
 * wrapper that copies the value into a KeyValuePairInput through toEntryModel, which keeps only
 * key and value, and then writes it with the model's generated serializer.
 */
package app.image3

import app.image2.KeyValue
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object EntryInterfaceSelector : (KeyValue) -> SerializationStrategy<KeyValue> {
    override fun invoke(`object`: KeyValue): SerializationStrategy<KeyValue> {
        val serializer = KeyValuePairInput.serializer()
        return EntryInterfaceSerializerWrapper(serializer)
    }

    private class EntryInterfaceSerializerWrapper(private val serializer: KSerializer<KeyValuePairInput>) :
        KSerializer<KeyValue> {
        // Model serializer's layout under an "Interface"-suffixed serial name
        override val descriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

        override fun serialize(encoder: Encoder, value: KeyValue) {
            val model = value.toEntryModel()
            serializer.serialize(encoder, model)
        }

        /**
         * Reading back yields a KeyValuePairInput, whatever implementation was written.
         */
        override fun deserialize(decoder: Decoder): KeyValue = decoder.decodeSerializableValue(serializer)
    }
}
