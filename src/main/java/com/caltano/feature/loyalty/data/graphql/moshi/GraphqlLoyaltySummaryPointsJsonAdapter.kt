/*
 * Converts one points entry between JSON and GraphqlLoyaltySummaryPoints. fromJson collects
 * expiresOn, points and source in any order, skips unknown keys, and builds the entry once the
 * object closes. toJson writes the same three keys back in a fixed order.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GraphqlLoyaltySummaryPointsJsonAdapter(moshi: Moshi) : JsonAdapter<GraphqlLoyaltySummaryPoints>() {
    /**
     * Positions 0 to 2 must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("expiresOn", "points", "source")

    /**
     * Serves both expiresOn and source, either of which may be null or absent.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(java.lang.String::class.java,
        emptySet(), "expirationDateStr")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(java.lang.Integer.TYPE, emptySet(),
        "points")

    override fun fromJson(reader: JsonReader): GraphqlLoyaltySummaryPoints {
        var expirationDateStr: String? = null
        // Boxed so that a missing key can be told apart from a value of 0 that was actually read.
        var points: Int? = null
        var source: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> expirationDateStr = this.stringAdapter.fromJson(reader)
                1 -> points = this.intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("points", "points", reader)
                2 -> source = this.stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // points is the only required key: {"expiresOn":null,"points":5} yields an entry with 5
        // points and null strings, while an object holding only source fails here.
        if (points == null) {
            throw Util.missingProperty("points", "points", reader)
        }
        return GraphqlLoyaltySummaryPoints(expirationDateStr, points, source)
    }

    /**
     * Always emits expiresOn and source, whatever their values; a null entry is rejected.
     */
    override fun toJson(writer: JsonWriter, value: GraphqlLoyaltySummaryPoints?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expiresOn")
        this.stringAdapter.toJson(writer, value.expirationDateStr)
        writer.name("points")
        this.intAdapter.toJson(writer, value.points)
        writer.name("source")
        this.stringAdapter.toJson(writer, value.loyaltyPointSource)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(49).append("GeneratedJsonAdapter(").append("GraphqlLoyaltySummaryPoints")
            .append(')').toString()
    }
}
