package com.caltano.feature.storedirectory.data.graphql.moshi

import app.store2.StoreSearchResult
import com.squareup.moshi.Moshi

/** One store of a nearby search, with its distance from the searched point. */
data class GraphqlNearbyStoreData(
    val currentLocationDistance: Double?,
    val distanceUnit: String,
    val isInStore: Boolean?,
    val searchDistance: Double?,
    override val store: GraphqlStoreEntryData,
) : StoreSearchResult {
    override val distance: Double? get() = searchDistance
    /** The unit of the distances (the search result's query, as the store markers read it). */
    override val query: String get() = distanceUnit
}

class GraphqlNearbyStoreDataJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<GraphqlNearbyStoreData>(moshi, GraphqlNearbyStoreData::class.java)
