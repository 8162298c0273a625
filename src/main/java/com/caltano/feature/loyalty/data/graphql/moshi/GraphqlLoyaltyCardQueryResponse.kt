package com.caltano.feature.loyalty.data.graphql.moshi

import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder
import com.squareup.moshi.JsonClass

/** The loyalty card query's response; every field may be absent or null. */
@JsonClass(generateAdapter = true)
internal data class GraphqlLoyaltyCardQueryResponse(
    override val data: GraphqlLoyaltyCardQueryResponseData?,
    val error: String?,
    override val errors: List<GraphqlError>?,
) : GraphqlFragmentsHolder<GraphqlLoyaltyCardQueryResponseData>
