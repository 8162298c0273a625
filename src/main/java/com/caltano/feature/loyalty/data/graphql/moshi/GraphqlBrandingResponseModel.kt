/*
 * Carries the chain's image URL, which must be a non-null string in JSON.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GraphqlBrandingResponseModel(
    val chainImageUrl: String
)
