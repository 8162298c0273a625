/*
 * Holds one chain-branding GraphQL reply as nullable data, a single error string and a list of
 * GraphQL errors, for Moshi.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonClass
import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder

@JsonClass(generateAdapter = true)
internal data class ChainBrandingQueryResponse(
    override val data: ChainBrandingResponse?,
    val error: String?,
    override val errors: List<GraphqlError>?
) : GraphqlFragmentsHolder<ChainBrandingResponse>
