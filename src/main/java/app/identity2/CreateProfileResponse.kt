/*
 * Serializable response to profile creation, holding only the transient opaque id that
 * auth.CreateProfileResponse requires.
 */
package app.identity2

import auth.TransientOpaqueIdResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A response from creation of a user profile
 */
@Serializable
@SerialName("com.caltano.feature.identity.data.kxs.SwiftlyCreateProfileResponse")
data class CreateProfileResponse(
    override val transientOpaqueId: String
) : auth.CreateProfileResponse {
    /**
     * Labelled with the serial-name suffix rather than the class name.
     */
    override fun toString(): String = "SwiftlyCreateProfileResponse(transientOpaqueId=$transientOpaqueId)"

    companion object
}
