/*
 * Carries a passwordExpiring flag, a passwordRecovery FollowUp, a required status and optional
 * error text.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequest(
    val passwordExpiring: Boolean,
    val passwordRecovery: FollowUp,
    val status: String,
    val error: String?
)
