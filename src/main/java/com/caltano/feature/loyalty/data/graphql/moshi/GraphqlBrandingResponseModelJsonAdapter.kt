/*
 * Maps GraphqlBrandingResponseModel to and from a JSON object whose one known key is
 * chainImageUrl. The value goes through Moshi's String adapter. It is required and must not be
 * null: decoding {} or {"chainImageUrl":null} throws, while other keys are skipped. The chain
 * adapter asks Moshi for this type's adapter to decode its branding field.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GraphqlBrandingResponseModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GraphqlBrandingResponseModel>() {

    /**
     * Only index 0 exists, so any other name yields -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("chainImageUrl")

    private val chainImageUrlAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "chainImageUrl")

    override fun fromJson(reader: JsonReader): GraphqlBrandingResponseModel {
        var chainImageUrl: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is rejected here with unexpectedNull, which names chainImageUrl as
                // both the property and the JSON key.
                0 -> chainImageUrl = chainImageUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "chainImageUrl", "chainImageUrl", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // If chainImageUrl is still null here, the key was absent, so missingProperty throws
        // instead of building a model with a null URL.
        return GraphqlBrandingResponseModel(
            chainImageUrl = chainImageUrl ?: throw Util.missingProperty("chainImageUrl",
                    "chainImageUrl", reader))
    }

    /**
     * The non-null URL is written as it is. Only a null model is rejected, unless the adapter is
     * wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: GraphqlBrandingResponseModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chainImageUrl")
        chainImageUrlAdapter.toJson(writer, value.chainImageUrl)
        writer.endObject()
    }

    /**
     * 50 is the exact length: 21 for the prefix, 28 for the name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("GraphqlBrandingResponseModel").append(')') }
}
