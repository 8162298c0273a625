/*
 * Lets a ProfileUpdate be serialized with its concrete type recorded, and exposes it through
 * ProfileHolder.
 */
package app.identity2

import auth.ProfileHolder
import auth.ProfileUpdate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A serializable [ProfileHolder] around a [ProfileUpdate], which is encoded polymorphically.
 */
@Serializable
@SerialName("com.caltano.feature.identity.data.kxs.SwiftlyUserProfileWrapper")
data class UserProfileWrapper(
    val data: ProfileUpdate,
) : ProfileHolder {
    override val profileUpdate: ProfileUpdate get() = data

    /**
     * Delegates to the wrapped profile's toString, so a UserProfile inside keeps its secrets
     * masked.
     */
    override fun toString(): String = "SwiftlyUserProfileWrapper(data=$data)"
}
