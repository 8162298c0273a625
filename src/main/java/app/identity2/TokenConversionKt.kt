/*
 * Normalises any TokenData to the concrete serializable token class, copying fields otherwise;
 * expiresAt becomes ttl.
 */
package app.identity2

import auth.TokenData

internal fun TokenData.asTokenData(): SwiftlyTokenData {
    return when (this) {
        is SwiftlyTokenData -> this
        else -> SwiftlyTokenData(
            refreshToken = refreshToken,
            type = type,
            ttl = expiresAt,
            accessToken = accessToken,
        )
    }
}
