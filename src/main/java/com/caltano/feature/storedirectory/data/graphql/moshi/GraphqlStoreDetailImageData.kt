package com.caltano.feature.storedirectory.data.graphql.moshi

import com.squareup.moshi.Moshi

/** An image of a store department (the images field of StoreDetailsFragment). */
data class GraphqlStoreDetailImageData(
    val imageId: String,
    val purpose: String?,
    val storeId: String?,
    val url: String,
)

class GraphqlStoreDetailImageDataJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<GraphqlStoreDetailImageData>(moshi, GraphqlStoreDetailImageData::class.java)
