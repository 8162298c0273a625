/*
 * Body for a password change that sends a fixed schemas list unless the caller overrides it.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TSMCUpdatePasswordRequest(
    val schemas: List<String> = listOf("urn:pingidentity:scim:api:messages:2.0:PasswordUpdateRequest"),
    val currentPassword: String,
    val newPassword: String,
)
