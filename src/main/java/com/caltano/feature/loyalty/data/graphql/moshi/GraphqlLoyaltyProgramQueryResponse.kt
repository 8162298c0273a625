package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonClass
import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder

@JsonClass(generateAdapter = true)
data class GraphqlLoyaltyProgramQueryResponse(
  val data: GraphqlLoyaltyProgramQueryResponseData?,
  val error: String?,
  private val errors: List<GraphqlError>?,
) : GraphqlFragmentsHolder<GraphqlLoyaltyProgramQueryResponseData> {
  /**
   * The errors list is private and reachable only here. The response adapter also writes it back
   * through this method.
   */
  override fun getFragments(): List<GraphqlError>? = errors
}
