/*
 * Pairs a store's status string with the offset date-time it was reported as of, read from JSON.
 */
package com.caltano.feature.storedirectory.data.graphql.moshi

import app.store2.StoreStatus
import com.squareup.moshi.JsonClass
import java.time.OffsetDateTime

@JsonClass(generateAdapter = true)
data class GraphqlStoreStatusData(
    val asOfDate: OffsetDateTime,
    override val status: String
) : StoreStatus
