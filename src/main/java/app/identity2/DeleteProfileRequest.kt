/*
 * Serializable request naming the profile to delete by both email and phone.
 */
package app.identity2

import auth.jwt.DeleteProfileRequest as ProfileDeleteRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The request to delete a user profile
 */
@Serializable
@SerialName("com.caltano.feature.identity.data.kxs.SwiftlyDeleteProfileRequest")
data class DeleteProfileRequest(
    val email: String,
    val phone: String
) : ProfileDeleteRequest {
    /**
     * Labelled with the serial-name suffix rather than the class name.
     */
    override fun toString(): String = "SwiftlyDeleteProfileRequest(email=$email, phone=$phone)"

    companion object
}
