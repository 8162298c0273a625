/*
 * Top-level envelope for a product search query: an optional data payload, a single error string
 * and a GraphQL errors list, exposed as a GraphqlFragmentsHolder.
 */
package com.caltano.feature.products.data.graphql.moshi

import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GraphqlProductSearchQueryResponse(
  override val data: GraphqlProductSearchResponse?,
  val error: String?,
  override val errors: List<GraphqlError>?,
) : GraphqlFragmentsHolder<GraphqlProductSearchResponse>
