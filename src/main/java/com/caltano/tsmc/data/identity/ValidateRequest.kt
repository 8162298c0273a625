/*
 * Pairs a required string key with a required integer value.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateRequest(

        val key: String,

        val `value`: Int
)
