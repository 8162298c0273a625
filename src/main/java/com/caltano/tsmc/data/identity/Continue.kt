/*
 * Moshi model whose single string is read from JSON key continue_redirect_uri.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Continue(
    @Json(name = "continue_redirect_uri") val continueRedirectUri: String
)
