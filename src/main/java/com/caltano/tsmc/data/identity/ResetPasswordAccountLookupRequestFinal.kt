/*
 * Holds the final password-reset body: the new password, the account lookup and a VerifyCode under
 * URN-style keys. All three are required.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetPasswordAccountLookupRequestFinal(
		val newPassword: String,
    @Json(name = "urn:pingidentity:scim:api:messages:2.0:AccountLookupRequest")
    val accountLookup: LookupIdentifier,
    @Json(name = "urn:pingidentity:scim:api:messages:2.0:EmailDeliveredCodeAuthenticationRequest")
    val emailDelivered: VerifyCode,
)
