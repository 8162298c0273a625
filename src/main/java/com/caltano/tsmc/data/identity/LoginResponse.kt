/*
 * Holds one parsed login reply: followUp, meta and schemas must be present, while client, success,
 * errorMessage and the four request sections stored under long URN keys may be null. Only
 * errorMessage has a default, so a reply can leave it out.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponse(
    val client: Client?,
    val followUp: FollowUp,
    val meta: Meta,
    val success: Boolean?,
    val schemas: List<String>,
    @Json(name = "urn:pingidentity:scim:api:messages:2.0:RegistrationAuthenticationRequest")
    val rar: UrnPingidentityScimApiMessages20RegistrationAuthenticationRequest?,
    @Json(name = "urn:pingidentity:scim:api:messages:2.0:UsernamePasswordAuthenticationRequest")
    val par: UrnPingidentityScimApiMessages20UsernamePasswordAuthenticationRequest?,
    @Json(name = "urn:pingidentity:scim:api:messages:2.0:AccountLookupRequest")
    val alr: UrnPingidentityScimApiMessages20AccountLookupRequest?,
    @Json(name = "urn:pingidentity:scim:api:messages:2.0:EmailDeliveredCodeAuthenticationRequest")
    val car: UrnPingidentityScimApiMessages20EmailDeliveredCodeAuthenticationRequest?,
    val errorMessage: String? = null
)
