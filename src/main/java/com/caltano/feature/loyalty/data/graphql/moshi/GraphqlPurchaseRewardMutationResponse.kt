/*
 * Top-level response of the purchase-reward mutation: nullable data, a single error string and a
 * GraphQL errors list, any of which may be absent.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonClass
import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder

@JsonClass(generateAdapter = true)
internal data class GraphqlPurchaseRewardMutationResponse(
    override val data: GraphqlPurchaseRewardMutationResponseData?,
    val error: String?,
    override val errors: List<GraphqlError>?,
) : GraphqlFragmentsHolder<GraphqlPurchaseRewardMutationResponseData>
