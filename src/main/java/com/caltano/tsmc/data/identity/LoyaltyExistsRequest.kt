/*
 * Request body carrying a required email and phone pair.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyExistsRequest(
    val email: String,
    val phone: String,
)
