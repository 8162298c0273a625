/*
 * Returns the instance itself when it is already TokenData; otherwise it copies the four token
 * fields into a new one.
 */
package identity.kxs

import auth.jwt.TokenInfo

internal fun TokenInfo.asTokenData(): TokenData = when (this) {
  is TokenData -> this
  else -> TokenData(
      refreshToken = refreshToken,
      type = type,
      expiresAt = expiresAt,
      accessToken = accessToken,
  )
}
