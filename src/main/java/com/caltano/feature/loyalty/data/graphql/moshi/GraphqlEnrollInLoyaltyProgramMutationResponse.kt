/*
 * Holds the decoded reply to the loyalty enrollment mutation: an optional data payload, a single
 * error string and a list of GraphQL errors, with data and errors exposed through
 * GraphqlFragmentsHolder.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonClass
import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder

@JsonClass(generateAdapter = true)
internal data class GraphqlEnrollInLoyaltyProgramMutationResponse(
  override val data: GraphqlEnrollInLoyaltyProgramMutationResponseData?,
  val error: String?,
  override val errors: List<GraphqlError>?,
) : GraphqlFragmentsHolder<GraphqlEnrollInLoyaltyProgramMutationResponseData>
