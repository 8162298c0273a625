package app.identity2

import auth.TokenData

internal fun TokenData.asTokenData(): SerializableTokenData {
    // Values already of this type are returned as is; others are copied into a new instance.
    return when (this) {
        is SerializableTokenData -> this
        else -> SerializableTokenData(
            refreshToken = refreshToken,
            type = type,
            expiresAt = expiresAt,
            accessToken = accessToken,
        )
    }
}
