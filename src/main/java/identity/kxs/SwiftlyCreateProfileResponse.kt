/*
 * Serializable CreateProfileResponse holding the transientOpaqueId returned when a profile is
 * created.
 */
package identity.kxs

import auth.jwt.CreateProfileResponse
import kotlinx.serialization.Serializable

@Serializable
internal data class SwiftlyCreateProfileResponse(
    val transientOpaqueId: String,
) : CreateProfileResponse
