/*
 * Converts GraphqlAvailableRewardsQueryResponse to and from a JSON object with the keys data,
 * error and errors. It follows the same pattern as the chain-branding query adapter. Moshi
 * supplies the three value adapters once, at construction. fromJson loops over names and delegates
 * each value, and toJson writes every key in a fixed order. Every field is optional, so an empty
 * object {} decodes to a response with all three fields null.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.graphql.model.GraphqlError

internal class GraphqlAvailableRewardsQueryResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GraphqlAvailableRewardsQueryResponse>() {
    /**
     * Index order matters: selectName returns 0 for data, 1 for error and 2 for errors, matching
     * the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("data", "error", "errors")

    private val dataAdapter: JsonAdapter<GraphqlRewardsResponseData> =
        moshi.adapter(
            GraphqlRewardsResponseData::class.java, emptySet(), "data"
        )

    private val errorAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "error")

    /**
     * The parameterized type keeps GraphqlError as the list's element type at runtime.
     */
    private val errorsAdapter: JsonAdapter<List<GraphqlError>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, GraphqlError::class.java),
        emptySet(), "errors")

    /**
     * The locals start as null, and a key that never appears leaves its field null. A duplicate
     * key overwrites the earlier one, so the last value wins.
     */
    override fun fromJson(reader: JsonReader): GraphqlAvailableRewardsQueryResponse {
        var data: GraphqlRewardsResponseData? = null
        var error: String? = null
        var errors: List<GraphqlError>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // There is no null check on data, so both a JSON null and an absent data key
                    // yield null data rather than an exception.
                    data = dataAdapter.fromJson(reader)
                }
                1 -> {
                    error = errorAdapter.fromJson(reader)
                }
                2 -> {
                    errors = errorsAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value, nested structures included, so the loop
                    // resumes at the next name.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // endObject consumes the closing brace, so the reader is left after this object before the
        // result is built.
        return GraphqlAvailableRewardsQueryResponse(
            data = data,
            error = error,
            errors = errors)
    }

    /**
     * Writes all three keys even when a field is null and leaves the null to each sub-adapter. A
     * null response throws unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(
        writer: JsonWriter,
        value: GraphqlAvailableRewardsQueryResponse?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        return with(writer) {
            beginObject()
            name("data")
            dataAdapter.toJson(writer, value.data)
            name("error")
            errorAdapter.toJson(writer, value.error)
            name("errors")
            errorsAdapter.toJson(writer, value.errors)
            endObject()
        }
    }

    /**
     * 58 is the exact length: 21 for the prefix, 36 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(")
            .append("GraphqlAvailableRewardsQueryResponse")
            .append(')')
    }
}
