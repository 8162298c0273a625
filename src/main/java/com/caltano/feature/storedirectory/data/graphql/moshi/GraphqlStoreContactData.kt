package com.caltano.feature.storedirectory.data.graphql.moshi

import app.store2.StoreOption
import com.squareup.moshi.Moshi

/** A contact number of a store department (contactNumbers of StoreDetailsFragment). */
data class GraphqlStoreContactData(
    override val displayName: String,
    val imageId: String?,
    val intention: String?,
    override val value: String,
) : StoreOption

class GraphqlStoreContactDataJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<GraphqlStoreContactData>(moshi, GraphqlStoreContactData::class.java)
