/*
 * Encodes and decodes an access-token payload whose JSON fields use snake_case names, and exposes
 * it through the TokenData interface.
 */
package app.identity2

import auth.TokenData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.feature.identity.data.kxs.SwiftlyTokenData")
public data class SwiftlyTokenData(
    @SerialName("access_token")
    override val accessToken: String,
    @SerialName("token_type")
    override val type: String,
    @SerialName("expires_in")
    private val ttl: Long,
    @SerialName("refresh_token")
    override val refreshToken: String = ""
) : TokenData {

    /**
     * Returns the decoded expires_in value unchanged, with no conversion.
     */
    override val expiresAt: Long get() = ttl

    public companion object
}
