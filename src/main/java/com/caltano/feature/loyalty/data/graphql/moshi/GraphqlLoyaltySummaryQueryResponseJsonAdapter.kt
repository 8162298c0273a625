/*
 * Reads and writes the top-level loyalty summary reply. fromJson accepts data, error and errors in
 * any order, each of them optional, and skips every other key. It passes data to the data adapter
 * and errors to a list adapter over GraphqlError. No key is required, so an empty object {} parses
 * into a response with all three fields null.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.graphql.model.GraphqlError

internal class GraphqlLoyaltySummaryQueryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GraphqlLoyaltySummaryQueryResponse>() {
    /**
     * Index order, 0 data, 1 error and 2 errors, must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "error",
        "errors")

    private val dataAdapter: JsonAdapter<GraphqlLoyaltySummaryQueryResponseData?> =
        moshi.adapter(GraphqlLoyaltySummaryQueryResponseData::class.java, emptySet(), "data")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(java.lang.String::class.java,
        emptySet(), "error")

    /**
     * Built from a parameterized List type so that Moshi resolves an element adapter for
     * GraphqlError.
     */
    private val errorsAdapter: JsonAdapter<List<GraphqlError>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
        GraphqlError::class.java), emptySet(), "errors")

    override fun fromJson(reader: JsonReader): GraphqlLoyaltySummaryQueryResponse {
        var data: GraphqlLoyaltySummaryQueryResponseData? = null
        var error: String? = null
        var errors: List<GraphqlError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value; an error string and an errors list can
            // both be set in the same response.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> data = this.dataAdapter.fromJson(reader)
                1 -> error = this.stringAdapter.fromJson(reader)
                2 -> errors = this.errorsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return GraphqlLoyaltySummaryQueryResponse(data, error, errors)
    }

    /**
     * Emits all three keys in a fixed order whatever their values; a null response is rejected.
     */
    override fun toJson(writer: JsonWriter, value: GraphqlLoyaltySummaryQueryResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.dataAdapter.toJson(writer, value.data)
        writer.name("error")
        this.stringAdapter.toJson(writer, value.error)
        writer.name("errors")
        this.errorsAdapter.toJson(writer, value.errors)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(56).append("GeneratedJsonAdapter(").append("GraphqlLoyaltySummaryQueryResponse")
            .append(')').toString()
    }
}
