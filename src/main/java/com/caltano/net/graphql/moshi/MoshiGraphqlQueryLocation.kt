/*
 * Reads and writes a GraphQL error's location by hand as a JSON object of "line" and "column".
 * fromJson fills both fields from the object's names, skips any other name, and fails when either
 * field is absent; toJson writes both back as numbers.
 */
package com.caltano.net.graphql.moshi

import app.graphql.model.GraphqlLocation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Where in the sent document a GraphQL error was found, as Moshi reads it: {"line", "column"}. */
data class MoshiGraphqlQueryLocation(override val line: Int, override val column: Int) : GraphqlLocation

@Suppress("UNUSED_PARAMETER")
class MoshiGraphqlQueryLocationJsonAdapter(moshi: Moshi) : JsonAdapter<MoshiGraphqlQueryLocation>() {
    private val names = JsonReader.Options.of("line", "column")

    override fun fromJson(reader: JsonReader): MoshiGraphqlQueryLocation {
        var line: Int? = null
        var column: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives a name's index in names, or -1 for any other name, which it leaves
            // unread, so that name is skipped before its value.
            when (reader.selectName(names)) {
                0 -> line = reader.nextInt()
                1 -> column = reader.nextInt()
                else -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Both keys are required, so a missing one throws JsonDataException; a key sent twice
        // keeps its last value.
        return MoshiGraphqlQueryLocation(
            line ?: throw JsonDataException("Missing line at ${reader.path}"),
            column ?: throw JsonDataException("Missing column at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: MoshiGraphqlQueryLocation?) {
        // Null is refused here; wrapping the adapter in nullSafe() writes JSON null instead.
        requireNotNull(value) { "value was null: wrap this adapter in nullSafe()" }
        writer.beginObject().name("line").value(value.line.toLong()).name("column").value(value.column.toLong()).endObject()
    }
}
