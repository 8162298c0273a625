/*
 * Holds a loyalty-program query reply: optional data, a single error string and an optional errors
 * list, exposed through GraphqlFragmentsHolder.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonClass
import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder

@JsonClass(generateAdapter = true)
data class GraphqlLoyaltyProgramQueryResponse(
  override val data: GraphqlLoyaltyProgramQueryResponseData?,
  val error: String?,
  override val errors: List<GraphqlError>?,
) : GraphqlFragmentsHolder<GraphqlLoyaltyProgramQueryResponseData>
