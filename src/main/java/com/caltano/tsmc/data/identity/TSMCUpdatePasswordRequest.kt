package com.caltano.tsmc.data.identity

import vd.g_2

/**
 * Only schemas has a default, so JSON may omit it. Both passwords are required.
 */
@g_2(generateAdapter = true)
data class TSMCUpdatePasswordRequest(
    val schemas: List<String> = listOf("urn:pingidentity:scim:api:messages:2.0:PasswordUpdateRequest"),
    val currentPassword: String,
    val newPassword: String,
)
