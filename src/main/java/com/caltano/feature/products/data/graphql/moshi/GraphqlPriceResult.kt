/*
 * Holds one price lookup outcome: the JSON key "failure" maps to error and "success" to price, and
 * both are nullable.
 */
package com.caltano.feature.products.data.graphql.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GraphqlPriceResult (
    @Json(name = "failure")
    val error: GraphqlPriceError?,
    @Json(name = "success")
    val price: GraphqlPriceProperties?
)
