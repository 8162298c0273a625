/*
 * Maps GraphqlChain to and from a JSON object whose one known key is branding. That value goes to
 * the adapter Moshi provides for GraphqlBrandingResponseModel. Branding is required: a missing key
 * or a JSON null fails the read, and unknown keys are skipped. Reading
 * {"branding":{"chainImageUrl":"x"}} therefore passes through this adapter and then the branding
 * model adapter.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GraphqlChainJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GraphqlChain>() {

    /**
     * With one option, selectName returns 0 for branding and -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("branding")

    private val brandingAdapter: JsonAdapter<GraphqlBrandingResponseModel> =
        moshi.adapter(GraphqlBrandingResponseModel::class.java, emptySet(), "branding")

    override fun fromJson(reader: JsonReader): GraphqlChain {
        var branding: GraphqlBrandingResponseModel? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null decoded value throws unexpectedNull at once, so a GraphqlChain is never
                // built with null branding.
                0 -> branding = brandingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("branding", "branding", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // If branding is still null here, the key never appeared, as in {}, so missingProperty
        // throws.
        return GraphqlChain(
            branding = branding ?: throw Util.missingProperty("branding", "branding", reader)
        )
    }

    /**
     * Writes the single branding key through the branding adapter. A null chain is rejected unless
     * the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: GraphqlChain?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("branding")
        brandingAdapter.toJson(writer, value.branding)
        writer.endObject()
    }

    /**
     * 34 is the exact length: 21 for the prefix, 12 for GraphqlChain and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("GraphqlChain").append(')') }
}
