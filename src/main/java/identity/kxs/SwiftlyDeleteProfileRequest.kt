/*
 * Serializable DeleteProfileRequest that names the profile to delete by both its email and its
 * phone.
 */
package identity.kxs

import auth.jwt.DeleteProfileRequest
import kotlinx.serialization.Serializable

@Serializable
internal data class SwiftlyDeleteProfileRequest(
    val email: String,
    val phone: String,
) : DeleteProfileRequest
