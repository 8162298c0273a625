/*
 * Wraps a serialized boolean status and exposes it unchanged as the Verifiable verification flag.
 */
package app.identity2

import auth.Verifiable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.feature.identity.data.kxs.SwiftlyIsAssociate")
data class IsAssociate(
    val status: Boolean
) : Verifiable {

    /**
     * Reads status on each access, so the two always agree.
     */
    override val isVerified: Boolean get() = status

    override fun toString(): String = "SwiftlyIsAssociate(status=$status)"
}
