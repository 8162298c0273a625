/*
 * Serializes GraphQL variable values of any type. With a JSON encoder, toElement builds a
 * JsonElement tree, recursing into maps, lists and arrays and falling back to the registered
 * serializers for anything else. With any other encoder, only the registered serializers apply.
 */
package app.graphql

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Writes a document variable's value: text, numbers, booleans, enums, lists and maps as JSON, and a
 * value of a registered type through the serializer registered for it. Reading gives the JSON as
 * it came.
 */
internal class DefaultSubtypeSerializer(
    private val serializers: Map<KClass<*>, KSerializer<Any>>,
) : SubtypeSerializer {

    /**
     * This is JsonElement's descriptor, which matches what deserialize returns.
     */
    override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Any) {
        // Outside JSON there is no built-in handling, so even a String needs a matching registered
        // class.
        if (encoder is JsonEncoder) encoder.encodeJsonElement(toElement(encoder.json, value))
        else encoder.encodeSerializableValue(serializerFor(value), value)
    }

    override fun deserialize(decoder: Decoder): Any =
        (decoder as? JsonDecoder)?.decodeJsonElement()
            ?: throw SerializationException("Variables can only be read from JSON")

    /**
     * Takes the first registered class that the value is an instance of, in map order; when a
     * superclass and its subclass are both registered, that order decides.
     */
    private fun serializerFor(value: Any): KSerializer<Any> =
        serializers.entries.firstOrNull { it.key.isInstance(value) }?.value
            ?: throw SerializationException("No serializer registered for ${value::class} in a document's variables")

    /**
     * Cases are tried from top to bottom, so a Map is taken before Iterable. Map keys become text
     * through toString, so key 1 becomes "1".
     */
    private fun toElement(json: Json, value: Any?): JsonElement = when (value) {
        // Null entries of maps, lists and arrays become JSON null.
        null -> JsonNull
        is JsonElement -> value
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Enum<*> -> JsonPrimitive(value.name)
        is Map<*, *> -> JsonObject(value.entries.associate { (key, item) -> key.toString() to toElement(json, item) })
        is Iterable<*> -> JsonArray(value.map { toElement(json, it) })
        is Array<*> -> JsonArray(value.map { toElement(json, it) })
        else -> json.encodeToJsonElement(serializerFor(value), value)
    }
}
