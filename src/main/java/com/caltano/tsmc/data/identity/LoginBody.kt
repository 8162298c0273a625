/*
 * Holds one req value, serialized under a URN key through @Json so the Kotlin property name stays
 * short.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginBody(
  @Json(
    name = "urn:pingidentity:scim:api:messages:2.0:UsernamePasswordAuthenticationRequest"
  ) val req: UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequestX
)
