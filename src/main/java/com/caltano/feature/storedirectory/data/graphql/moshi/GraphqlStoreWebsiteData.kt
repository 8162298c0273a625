/*
 * Same shape as the describable string data: a required value plus an optional description that is
 * exposed as the PhoneNumber label.
 */
package com.caltano.feature.storedirectory.data.graphql.moshi

import app.store2.PhoneNumber
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GraphqlStoreWebsiteData(
    private val description: String?,
    override val value: String
) : PhoneNumber {
    override val label: String? get() = description
}
