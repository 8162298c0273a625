/*
 * Holds a password-reset account lookup whose two fields travel under long URN-style JSON keys.
 * emailDelivered may be omitted, in which case it defaults to null.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetPasswordAccountLookupRequest(
    @Json(name = "urn:pingidentity:scim:api:messages:2.0:AccountLookupRequest")
    val accountLookup: LookupIdentifier,
    @Json(name = "urn:pingidentity:scim:api:messages:2.0:EmailDeliveredCodeAuthenticationRequest")
    val emailDelivered: CodeRequested? = null,
)
