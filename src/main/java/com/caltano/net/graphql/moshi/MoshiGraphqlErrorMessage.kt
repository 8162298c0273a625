/*
 * Reads and writes one GraphQL error entry by hand. fromJson walks the object's keys by their
 * position in names, fills message, locations, path and extensions, and skips any other key. Path
 * entries and extension values are turned into text, and message is the only required field.
 */
package com.caltano.net.graphql.moshi

import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlLocation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** One entry of a GraphQL answer's "errors", as Moshi reads it. */
data class MoshiGraphqlErrorMessage(
    override val message: String,
    override val locations: List<GraphqlLocation>,
    override val path: List<String>? = null,
    override val extensions: Map<String, String>? = null
) : GraphqlError

class MoshiGraphqlErrorMessageJsonAdapter(moshi: Moshi) : JsonAdapter<MoshiGraphqlErrorMessage>() {
    private val locationAdapter = MoshiGraphqlQueryLocationJsonAdapter(moshi).nullSafe()
    private val pathAdapter: JsonAdapter<List<Any?>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java))
    private val extensionsAdapter: JsonAdapter<Map<String, Any?>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
    private val names = JsonReader.Options.of("message", "locations", "path", "extensions")

    override fun fromJson(reader: JsonReader): MoshiGraphqlErrorMessage {
        var message: String? = null
        val locations = mutableListOf<GraphqlLocation>()
        var path: List<String>? = null
        var extensions: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(names)) {
                0 -> message = reader.nextString()
                // A null locations is consumed and leaves the list empty. Null entries inside the
                // array come back null from the null-safe location adapter and are dropped.
                1 -> if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<Unit>() else {
                    reader.beginArray()
                    while (reader.hasNext()) locationAdapter.fromJson(reader)?.let { locations += it }
                    reader.endArray()
                }
                // A path holds field names and list indexes; both are kept as text.
                2 -> path = pathAdapter.nullSafe().fromJson(reader)?.mapNotNull { it?.let(::pathEntry) }
                // Extension values of any JSON kind become their toString text, and entries with a
                // null value are dropped. For example, {"code": "X", "n": 5, "m": null} yields
                // {"code": "X", "n": "5.0"}.
                3 -> extensions = extensionsAdapter.nullSafe().fromJson(reader)
                    ?.mapNotNull { (key, value) -> value?.let { key to it.toString() } }?.toMap()
                else -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // A missing message throws with the reader's path. Absent locations, path or extensions
        // give an empty list or null instead.
        return MoshiGraphqlErrorMessage(
            message ?: throw JsonDataException("Missing message at ${reader.path}"), locations, path, extensions
        )
    }

    /**
     * Numbers arrive as Double from the untyped list adapter, so a list index 3 would print as
     * "3.0". Whole numbers go through Long and give "3", while a field name such as "user" stays
     * as is.
     */
    private fun pathEntry(value: Any): String =
        if (value is Double && value % 1.0 == 0.0) value.toLong().toString() else value.toString()

    override fun toJson(writer: JsonWriter, value: MoshiGraphqlErrorMessage?) {
        requireNotNull(value) { "value was null: wrap this adapter in nullSafe()" }
        writer.beginObject().name("message").value(value.message)
        writer.name("locations").beginArray()
        value.locations.forEach { location ->
            writer.beginObject().name("line").value(location.line.toLong()).name("column").value(location.column.toLong()).endObject()
        }
        writer.endArray()
        // A null path or extensions is written as JSON null, not left out. A null error itself is
        // refused above and needs a nullSafe wrapper.
        writer.name("path"); pathAdapter.nullSafe().toJson(writer, value.path)
        writer.name("extensions"); extensionsAdapter.nullSafe().toJson(writer, value.extensions)
        writer.endObject()
    }
}
