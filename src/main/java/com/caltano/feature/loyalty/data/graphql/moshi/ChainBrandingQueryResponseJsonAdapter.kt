/*
 * Converts a ChainBrandingQueryResponse to and from a JSON object with the keys data, error and
 * errors. Moshi builds one sub-adapter per key in the constructor, so reading and writing only
 * loop over names and hand each value to its sub-adapter. All three fields are optional when
 * reading. The nested branding adapters differ here: they fail when a required field is absent or
 * null.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.graphql.model.GraphqlError

internal class ChainBrandingQueryResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChainBrandingQueryResponse>() {
    /**
     * The order here fixes the indices that selectName returns: data is 0, error is 1 and errors
     * is 2, so it must match the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("data", "error", "errors")

    private val dataAdapter: JsonAdapter<ChainBrandingResponse> =
        moshi.adapter(ChainBrandingResponse::class.java, emptySet(), "data")

    private val errorAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "error")

    /**
     * Types.newParameterizedType keeps GraphqlError as the element type, which a plain List class
     * would lose to erasure.
     */
    private val errorsAdapter: JsonAdapter<List<GraphqlError>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GraphqlError::class.java),
            emptySet(), "errors")

    /**
     * Each field starts as null and stays null if its key never appears. A repeated key overwrites
     * the earlier value, so the last one wins.
     */
    override fun fromJson(reader: JsonReader): ChainBrandingQueryResponse {
        var data: ChainBrandingResponse? = null
        var error: String? = null
        var errors: List<GraphqlError>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // There is no null check here, so a JSON null for data is stored as null
                    // instead of failing the read.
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
                    // skipValue drops the whole value, nested objects and arrays included, so the
                    // loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return ChainBrandingQueryResponse(
            data = data,
            error = error,
            errors = errors)
    }

    /**
     * Always writes all three keys in the order data, error, errors, and passes null fields to the
     * sub-adapters. A null response is rejected unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ChainBrandingQueryResponse?) {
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
     * 48 is the exact length: 21 for the prefix with its parenthesis, 26 for
     * ChainBrandingQueryResponse and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ChainBrandingQueryResponse").append(')')
    }
}
