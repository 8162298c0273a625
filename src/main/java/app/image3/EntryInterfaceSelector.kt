package app.image3

import app.image2.KeyValue
import l30.KSerializer
import l30.SerializationStrategy
import n30.SerialDescriptor
import o30.Decoder
import o30.Encoder

/**
 * Fallback serializer for KeyValue implementations other than KeyValuePairInput; they are copied
 * to key/value pairs and decode back as KeyValuePairInput.
 */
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

        override fun deserialize(decoder: Decoder): KeyValue = decoder.decodeSerializableValue(serializer)
    }
}
