/*
 * Carries an optional codeSent flag, a required status and an optional error text.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UrnPingidentityScimApiMessages20EmailDeliveredCodeAuthenticationRequest(
    val codeSent: Boolean?,
    val status: String,
    val error: String?
)
