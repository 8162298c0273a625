/*
 * Reads and writes ChainBrandingResponse as a JSON object whose only known key is chain. The chain
 * value goes to a GraphqlChain adapter that Moshi supplies. Unlike the outer query response, chain
 * is required: the read fails if the key is missing or its value decodes to null. As a result, a
 * ChainBrandingResponse is never built without a chain.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ChainBrandingResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChainBrandingResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("chain")

    private val chainAdapter: JsonAdapter<GraphqlChain> =
        moshi.adapter(GraphqlChain::class.java, emptySet(), "chain")

    override fun fromJson(reader: JsonReader): ChainBrandingResponse {
        var chain: GraphqlChain? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null chain throws at once through unexpectedNull, before the later
                // missing-property check is reached.
                0 -> chain = chainAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chain", "chain", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // If chain is still null here, the key never appeared, as in {} or {"other":1}, where
        // other is skipped, so missingProperty throws.
        return ChainBrandingResponse(
            chain = chain ?: throw Util.missingProperty("chain", "chain", reader)
        )
    }

    /**
     * Writes the single chain key through the chain adapter. A null response is rejected unless
     * the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ChainBrandingResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chain")
        chainAdapter.toJson(writer, value.chain)
        writer.endObject()
    }

    /**
     * 43 is the exact length: 21 for the prefix, 21 for ChainBrandingResponse and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ChainBrandingResponse").append(')') }
}
