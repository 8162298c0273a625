package app.identity2

import auth.EnabledCheck
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Indicates whether a specified email / phone number [isUnique]
 */
@Serializable
@SerialName("com.caltano.feature.identity.data.kxs.SwiftlyInUseAnswer")
data class InUseAnswer(
    val isUnique: Boolean,
    val message: String,
) : EnabledCheck {
    /**
     * Label follows the serial name, not the class name.
     */
    /** The address is free to use. */
    override val isEnabled: Boolean get() = isUnique

    override fun toString(): String = "SwiftlyInUseAnswer(isUnique=$isUnique, message=$message)"

    /**
     * Holds serializer() and allows companion extensions.
     */
    companion object
}
