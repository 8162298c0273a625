/*
 * Reads and writes the data object of the loyalty summary reply, which carries only
 * loyaltySummary. fromJson hands that key's value to the adapter Moshi supplies for
 * GraphqlLoyaltySummary and skips every other key. A missing key leaves the summary null, so the
 * resulting data falls back to PointsBalance.Empty.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class GraphqlLoyaltySummaryQueryResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<GraphqlLoyaltySummaryQueryResponseData>() {
    /**
     * With a single name, selectName yields 0 for loyaltySummary and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("loyaltySummary")

    private val loyaltySummaryAdapter: JsonAdapter<GraphqlLoyaltySummary?> = moshi.adapter(com.caltano.feature.loyalty.data.graphql.moshi.GraphqlLoyaltySummary::class.java,
        emptySet(), "loyaltySummary")

    override fun fromJson(reader: JsonReader): GraphqlLoyaltySummaryQueryResponseData {
        var loyaltySummary: GraphqlLoyaltySummary? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> loyaltySummary = this.loyaltySummaryAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // An empty object {} gives a null loyaltySummary; if the key repeats, the last value read
        // is kept.
        return GraphqlLoyaltySummaryQueryResponseData(loyaltySummary)
    }

    /**
     * Writes the key even when the summary is null; a null data object itself is rejected.
     */
    override fun toJson(writer: JsonWriter, value: GraphqlLoyaltySummaryQueryResponseData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loyaltySummary")
        this.loyaltySummaryAdapter.toJson(writer, value.loyaltySummary)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(60).append("GeneratedJsonAdapter(").append("GraphqlLoyaltySummaryQueryResponseData")
            .append(')').toString()
    }
}
