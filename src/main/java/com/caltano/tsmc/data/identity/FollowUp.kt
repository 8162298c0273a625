/*
 * Pairs a string type with a reference taken from the $ref key.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FollowUp(
    @Json(name = "\$ref") val ref: String,
    val type: String
)
