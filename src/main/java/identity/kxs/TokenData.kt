/*
 * Maps a token response with snake_case keys onto TokenInfo, and a missing refresh_token becomes
 * an empty string.
 */
package identity.kxs

import auth.jwt.TokenInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.platform.feature.identity.data.kxs.SwiftlyTokenData")
public data class TokenData(
    @SerialName("access_token") public override val accessToken: String,
    @SerialName("token_type") public override val type: String,
    @SerialName("expires_in") public override val expiresAt: Long,
    @SerialName("refresh_token") public override val refreshToken: String = "",
) : TokenInfo {
    /**
     * Both tokens print as **** even when empty, and expiresAt is shown under the label ttl.
     */
    override fun toString(): String {
        return "SwiftlyTokenData(accessToken=****, type=$type, ttl=$expiresAt, refreshToken=****)"
    }
}
