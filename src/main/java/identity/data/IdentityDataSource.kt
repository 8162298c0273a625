/*
 * Declares how identity tokens are fetched, updated and observed per user and server base URL,
 * along with the storage hook and error types involved. Tokens are saved through a persistence
 * interface keyed by user id and base URL. Changes are published as a flow of identity updates.
 * The companion factory returns an IdentityDataSourceImpl with a fixed clock, refresh timeout and
 * context.
 */
package identity.data

import app.data.WriteException
import app.util2.Clock
import auth.TokenData
import auth.TokenParser
import auth.createTokenParser
import io.ktor.client.HttpClient
import kotlinx.coroutines.flow.Flow
import kotlin.time.DurationUnit
import kotlin.time.toDuration

interface IdentityDataSource {

    suspend fun fetchToken(
        userId: String,
        baseUrl: String,
        refreshMode: Int = 0
    ): String

    @Throws(WriteException::class)
    suspend fun updateToken(
        baseUrl: String,
        tokenData: TokenData
    )

    fun observeEvents(): Flow<IdentityUpdate>

    interface TokenDataPersistence {
        fun loadToken(userId: String, baseUrl: String): TokenData?
        fun saveToken(userId: String, baseUrl: String, tokenData: TokenData)
        fun clearToken(userId: String, baseUrl: String)
    }

    /**
     * userId and baseUrl stay private and are not put into the message; only the cause reaches
     * Exception.
     */
    class TokenFetchException(
        private val userId: String,
        private val baseUrl: String,
        cause: Throwable? = null
    ) : Exception(cause)

    class TokenStoreException(
        private val userId: String,
        private val baseUrl: String,
        cause: Throwable?
    ) : Exception(cause)

    /**
     * The 2-minute expiry buffer becomes 120000 ms and the 15-second refresh timeout becomes 15000
     * ms. Only the buffer, persistence, client, path and decoder can be chosen by the caller.
     */
    companion object IdentityDataSourceFactory {
        fun create(
            httpClient: HttpClient,
            oauthPath: String,
            tokenExpiryBufferMillis: Long = 2.toDuration(DurationUnit.MINUTES).inWholeMilliseconds,
            tokenDataPersistence: TokenDataPersistence,
            jwtDecoder: TokenParser = TokenParser.createTokenParser()
        ): IdentityDataSource = IdentityDataSourceImpl(
            httpClient = httpClient,
            oauthPath = oauthPath,
            expiryBufferMillis = tokenExpiryBufferMillis,
            tokenDataPersistence = tokenDataPersistence,
            jwtDecoder = jwtDecoder,
            systemTimeProvider = Clock,
            refreshTokenTimeoutMillis = 15.toDuration(DurationUnit.SECONDS).inWholeMilliseconds,
            singleThreadedContext = identityContext
        )
    }
}
