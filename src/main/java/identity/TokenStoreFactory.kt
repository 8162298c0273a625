/*
 * Builds a SecureTokenStore from the application context, using a fixed default preferences name
 * unless one is passed.
 */
package identity

import appcontext.ApplicationContextProvider
import auth.jwt.TokenInfo

internal fun createTokenStore(
    serializer: TokenInfo.TokenInfoFactory,
    securePrefName: String = "swiftly.identity"
): TokenProvider.TokenStore = SecureTokenStore(
    context = ApplicationContextProvider.context(),
    serializer = serializer,
    securePrefName = securePrefName
)
