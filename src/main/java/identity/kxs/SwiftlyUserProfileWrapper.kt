/*
 * Carries AccountDetails in a serializable data field and gives callers access to it through
 * AccountDetailsProvider.
 */
package identity.kxs

import auth.jwt.AccountDetails
import auth.jwt.AccountDetailsProvider
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.platform.feature.identity.data.kxs.SwiftlyUserProfileWrapper")
data class SwiftlyUserProfileWrapper(
    val data: AccountDetails,
) : AccountDetailsProvider {
    /**
     * The getter returns the wrapped data field directly.
     */
    override val accountDetails: AccountDetails
        get() = data
}
