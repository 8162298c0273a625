/*
 * Maps the answer to StoreByNumber: data, when present, wraps the store as a
 * GraphqlStoreEntryData. The two adapters bind ReflectiveJsonAdapter to the wrapper types.
 */
package com.caltano.feature.storedirectory.data.graphql.moshi

import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder
import com.squareup.moshi.Moshi

/** The answer to the StoreByNumber query; without data, its errors say why. */
data class GraphqlStoreByNumberQueryResponse(
    override val data: GraphqlStoreByNumberResponse?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<GraphqlStoreByNumberResponse>

/**
 * storeByNumber has no default and is not nullable, so a data object lacking it cannot be built.
 */
data class GraphqlStoreByNumberResponse(val storeByNumber: GraphqlStoreEntryData)

/**
 * Adapter for the outer answer.
 */
class GraphqlStoreByNumberQueryResponseJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<GraphqlStoreByNumberQueryResponse>(moshi, GraphqlStoreByNumberQueryResponse::class.java)

/**
 * Adapter for the data object.
 */
class GraphqlStoreByNumberResponseJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<GraphqlStoreByNumberResponse>(moshi, GraphqlStoreByNumberResponse::class.java)
