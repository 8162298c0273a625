/*
 * Reads and writes the price wrapper object. Its "failure" key is parsed into error and its
 * "success" key into price, each by its own Moshi adapter.
 */
package com.caltano.feature.products.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GraphqlPriceResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GraphqlPriceResult>() {

    /**
     * Index 0 is "failure" and index 1 is "success"; the branches in fromJson depend on this
     * order.
     */
    private val options = JsonReader.Options.of("failure", "success")

    private val errorAdapter = moshi.adapter<GraphqlPriceError?>(
        GraphqlPriceError::class.java, emptySet(), "error"
    )

    private val priceAdapter = moshi.adapter<GraphqlPriceProperties?>(
        GraphqlPriceProperties::class.java, emptySet(), "price"
    )

    /**
     * Both fields are optional: an empty object {} yields a result whose error and price are both
     * null, and nothing requires exactly one of them to be set.
     */
    override fun fromJson(reader: JsonReader): GraphqlPriceResult {
        reader.beginObject()
        var error: GraphqlPriceError? = null
        var price: GraphqlPriceProperties? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> error = errorAdapter.fromJson(reader)
                1 -> price = priceAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped together with their values.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GraphqlPriceResult(error, price)
    }

    /**
     * Always writes both keys, failure before success, and hands null fields to the inner adapters
     * as null.
     */
    override fun toJson(writer: JsonWriter, value: GraphqlPriceResult?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("failure")
        errorAdapter.toJson(writer, value.error)
        writer.name("success")
        priceAdapter.toJson(writer, value.price)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"GraphqlPriceResult"})"
    }
}
