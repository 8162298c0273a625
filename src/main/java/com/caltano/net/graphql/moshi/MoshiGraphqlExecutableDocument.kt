/*
 * Reads and writes a GraphQL request body by hand, mapping the name property to the operationName
 * key. fromJson skips unknown keys, and toJson always writes all three keys in the same order.
 */
package com.caltano.net.graphql.moshi

import app.graphql.model.OperationDocument
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** The body of a GraphQL request as Moshi writes it: {"operationName", "query", "variables"}. */
data class MoshiGraphqlExecutableDocument(
    override val name: String,
    override val query: String,
    override val variables: Map<String, Any?>?
) : OperationDocument

class MoshiGraphqlExecutableDocumentJsonAdapter(moshi: Moshi) : JsonAdapter<MoshiGraphqlExecutableDocument>() {
    private val variablesAdapter: JsonAdapter<Map<String, Any?>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
    private val names = JsonReader.Options.of("operationName", "query", "variables")

    override fun fromJson(reader: JsonReader): MoshiGraphqlExecutableDocument {
        var name: String? = null
        var query: String? = null
        var variables: Map<String, Any?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(names)) {
                0 -> name = reader.nextString()
                1 -> query = reader.nextString()
                // variables is read untyped, so numbers inside it come back as Double; an explicit
                // null leaves it null.
                2 -> variables = variablesAdapter.nullSafe().fromJson(reader)
                else -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // operationName and query are required: a missing one throws JsonDataException naming the
        // reader's path, while a missing variables stays null.
        return MoshiGraphqlExecutableDocument(
            name ?: throw com.squareup.moshi.JsonDataException("Missing operationName at ${reader.path}"),
            query ?: throw com.squareup.moshi.JsonDataException("Missing query at ${reader.path}"),
            variables
        )
    }

    override fun toJson(writer: JsonWriter, value: MoshiGraphqlExecutableDocument?) {
        requireNotNull(value) { "value was null: wrap this adapter in nullSafe()" }
        writer.beginObject()
        writer.name("operationName").value(value.name)
        writer.name("query").value(value.query)
        writer.name("variables")
        // Null variables are written as "variables": null rather than omitted.
        variablesAdapter.nullSafe().toJson(writer, value.variables)
        writer.endObject()
    }
}
