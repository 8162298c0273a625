/*
 * Carries optional password requirements, a required list of registrable attribute names and a
 * required status.
 */
package com.caltano.tsmc.data.identity

import identity.PasswordRequirement
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UrnPingidentityScimApiMessages20RegistrationAuthenticationRequest(
    val passwordRequirements: List<PasswordRequirement>?,
    val registrableAttributes: List<String>,
    val status: String
)
