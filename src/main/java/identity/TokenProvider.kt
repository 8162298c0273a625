package identity

import app.common.SuspendAction
import app.remote.SyncService
import app.util.Clock
import auth.jwt.JwtDecoder
import auth.jwt.TokenInfo
import auth.jwt.createDecoder
import io.ktor.client.HttpClient
import session.SessionException
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * Provides registered identity tokens
 */
interface TokenProvider : SuspendAction {
    /**
     * Provides the token registered for the specified userId/environment
     */
    suspend fun fetchToken(
        userId: String,
        baseUrl: String,
        attempt: Int = 0
    ): String

    /**
     * Updates the identity of the user
     *
     * @param baseUrl with which the token is associated
     * @param tokenInfo the new [TokenInfo] instance to store
     */
    @Throws(
        SessionException::class
    )
    /**
     * Declared to throw SessionException, so Java callers must handle it.
     */
    suspend fun updateToken(
        userId: String,
        baseUrl: String,
        tokenInfo: TokenInfo
    )

    /**
     * Factory class for creating new [TokenProvider] instances
     */
    companion object TokenProviderFactory {
        // Default timeout: 2 minutes = 120000 ms. The clock skew is fixed at 15 seconds (15000 ms)
        // and cannot be overridden. All providers share identityContext; syncService may be null.
        fun create(
            httpClient: HttpClient,
            oauthPath: String,
            timeoutMs: Long = 2.minutes.inWholeMilliseconds,
            tokenDataPersistence: TokenStore,
            jwtDecoder: JwtDecoder = JwtDecoder.createDecoder(),
            syncService: SyncService? = null
        ): TokenProvider =
            IdentityDataSourceImpl(
                httpClient,
                oauthPath,
                timeoutMs,
                tokenDataPersistence,
                jwtDecoder,
                systemTimeProvider = Clock,
                requestTimeout = 15.seconds.inWholeMilliseconds,
                identityContext,
                syncService
            )
    }

    /**
     * Indicates any issues fetching the requested token value
     */
    class TokenFetchException(
        private val userId: String,
        private val baseUrl: String,
        cause: Throwable? = null
    ) : Exception(cause)

    /**
     * Indicates any issues saving the provided token value
     */
    class TokenSaveException(
        private val userId: String,
        private val baseUrl: String,
        cause: Throwable?
    ) : Exception(cause)

    /**
     * Interface used to store token data specific to each environment.
     */
    interface TokenStore : SuspendAction {
        /**
         * Reads the TokenInfo currently associated with the supplied [userId] and [baseUrl]
         *
         * @param userId used to generate the key under which to persist the token data
         * @param baseUrl used to further differentiate access to token data for the
         * specified user
         *
         * @return a [TokenInfo] instance or null if that's what's found
         */
        suspend fun loadToken(userId: String, baseUrl: String): TokenInfo?

        /**
         * Stores the provided tokenInfo under the key and environment specified by
         * [userId] and [baseUrl], respectively.
         *
         * @param userId the user context with which the token exists
         * @param baseUrl the specific environment used to further disambiguate this
         * `userId` from other contexts
         * @param tokenInfo a [TokenInfo] instance to be persisted
         */
        suspend fun saveToken(userId: String, baseUrl: String, tokenInfo: TokenInfo)

        /**
         * Purges the token data stored for the provided [userId] and [baseUrl] from the storage
         * mechanism.
         */
        suspend fun removeToken(
            userId: String,
            baseUrl: String
        )
    }
}
