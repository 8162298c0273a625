/*
 * Holds the store lookup reply: a list of ZipCodeResult plus three status strings, each mapped
 * from a snake_case JSON key.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoresByZipcodeResponse(
    val result: List<ZipCodeResult>,
    @Json(name = "return_code")
    val returnCode: String,
    @Json(name = "return_message")
    val returnMessage: String,
    @Json(name = "user_message")
    val userMessage: String,
)
