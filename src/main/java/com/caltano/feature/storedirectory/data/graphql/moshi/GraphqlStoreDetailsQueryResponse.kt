/*
 * Maps the answer to StoreDetails: data, when present, wraps the store as a GraphqlStoreEntryData.
 * The two adapters bind ReflectiveJsonAdapter to the wrapper types.
 */
package com.caltano.feature.storedirectory.data.graphql.moshi

import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder
import com.squareup.moshi.Moshi

/** The answer to the StoreDetails query; without data, its errors say why. */
data class GraphqlStoreDetailsQueryResponse(
    override val data: GraphqlStoreDetailsResponse?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<GraphqlStoreDetailsResponse>

/**
 * store is required and not nullable.
 */
data class GraphqlStoreDetailsResponse(val store: GraphqlStoreEntryData)

/**
 * Adapter for the outer answer.
 */
class GraphqlStoreDetailsQueryResponseJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<GraphqlStoreDetailsQueryResponse>(moshi, GraphqlStoreDetailsQueryResponse::class.java)

/**
 * Adapter for the data object.
 */
class GraphqlStoreDetailsResponseJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<GraphqlStoreDetailsResponse>(moshi, GraphqlStoreDetailsResponse::class.java)
