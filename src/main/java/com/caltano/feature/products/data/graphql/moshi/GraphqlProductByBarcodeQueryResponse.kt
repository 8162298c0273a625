/*
 * Holds the barcode product query response, exposing data and errors through
 * GraphqlFragmentsHolder alongside a separate error string.
 */
package com.caltano.feature.products.data.graphql.moshi

import com.squareup.moshi.JsonClass
import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder

@JsonClass(generateAdapter = false) // read by the named GraphqlProductByBarcodeQueryResponseJsonAdapter through moshi-kotlin
data class GraphqlProductByBarcodeQueryResponse (
    override val data: GraphqlProductByBarcodeResponse?,
    val error: String?,
    override val errors: List<GraphqlError>?
) : GraphqlFragmentsHolder<GraphqlProductByBarcodeResponse>
