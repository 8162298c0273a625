/*
 * Token value for TokenInfo, whose expiresAt simply returns the ttl given at construction.
 */
package auth2

import app.offset.Expiration
import auth.jwt.TokenInfo

internal data class TokenData(
    override val accessToken: String,
    val expiration: Expiration,
    override val type: String,
    val ttl: Long,
    override val refreshToken: String
) : TokenInfo {

    override val expiresAt: Long get() = ttl
}
