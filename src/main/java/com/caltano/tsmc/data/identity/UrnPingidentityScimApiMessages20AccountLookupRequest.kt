/*
 * Carries an optional identifier, a required status and an optional error text.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UrnPingidentityScimApiMessages20AccountLookupRequest(
    val identifier: String?,
    val status: String,
    val error: String?
)
