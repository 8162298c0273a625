/*
 * Holds a username and password pair, both non-null strings, for JSON mapping through its Moshi
 * adapter.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequestX(

        val username: String,

        val password: String
)
