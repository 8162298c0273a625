package app.identity2

import auth.TokenData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.feature.identity.data.kxs.SwiftlyTokenData")
public data class SwiftlyTokenData(
    @SerialName("access_token")
    private val accessToken: String,
    @SerialName("token_type")
    private val type: String,
    @SerialName("expires_in")
    private val ttl: Long,
    @SerialName("refresh_token")
    private val refreshToken: String = ""
) : TokenData {
    public companion object

    override fun getAccessToken(): String = accessToken
    override fun getRefreshToken(): String = refreshToken
    /**
     * Returns expires_in exactly as received; no current time is added, so the value is never
     * converted to an absolute moment.
     */
    override fun getExpiresAt(): Long = ttl
    override fun getType(): String = type
}
