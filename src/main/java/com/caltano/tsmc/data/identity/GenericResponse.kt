/*
 * Describes a generic response: return and status codes, return and user messages, and an optional
 * error message, error type and nested string stack trace; every field is nullable, and the last
 * three default to null.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenericResponse(
    @StringInt @Json(name = "return_code") val returnCode: Int?,
    @Json(name = "return_message") val returnMessage: String?,
    @Json(name = "user_message") val userMessage: String?,
    @StringInt @Json(name = "status_code") val statusCode: Int?,
    @Json(name = "errorMessage") val errorMessage: String? = null,
    @Json(name = "errorType") val errorType: String? = null,
    @Json(name = "stackTrace") val stackTrace: List<List<String>>? = null
)
