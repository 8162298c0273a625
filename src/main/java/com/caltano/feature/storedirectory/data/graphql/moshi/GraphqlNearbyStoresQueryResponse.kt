package com.caltano.feature.storedirectory.data.graphql.moshi

import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi

/** The answer to the NearbyStores query: data.stores.nearby holds the stores found. */
data class GraphqlNearbyStoresQueryResponse(
    override val data: GraphqlNearbyStoresQueryData?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<GraphqlNearbyStoresQueryData>

/** The query's data: the chain's stores field. */
data class GraphqlNearbyStoresQueryData(@Json(name = "stores") val nearbyStores: GraphqlNearbyStoresResponse?)

/** The stores field: its nearby list. */
data class GraphqlNearbyStoresResponse(@Json(name = "nearby") val stores: List<GraphqlNearbyStoreData>?)

class GraphqlNearbyStoresQueryResponseJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<GraphqlNearbyStoresQueryResponse>(moshi, GraphqlNearbyStoresQueryResponse::class.java)

class GraphqlNearbyStoresResponseJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<GraphqlNearbyStoresResponse>(moshi, GraphqlNearbyStoresResponse::class.java)
