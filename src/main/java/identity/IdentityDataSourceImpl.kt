/*
 * Keeps token records per user and base URL in a memory map backed by a persistent store, and
 * decides on each fetch whether to return the stored refresh token, discard the record, or refresh
 * it over HTTP. A fetch reads the record (memory first, then the store), decodes both JWTs, checks
 * their `exp` against the clock and leeway, then returns, removes or refreshes. Every claim change
 * is emitted on a shared flow as a previous, current or transition update. Fetches are serialised
 * by a mutex, and every access to the map runs on the single-threaded context.
 */
package identity

import auth.jwt.JwtDecoder
import auth.jwt.TokenInfo
import logging.Logger
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.network.sockets.SocketTimeoutException
import net.ErrorResponseException
import io.ktor.client.plugins.HttpRequestTimeoutException
import session.SessionEndException
import session.SessionStartException
import app.remote.SyncService
import app.util.Clock
import app.util2.ValueOrError
import io.ktor.http.HttpStatusCode

internal class IdentityDataSourceImpl(
    private val httpClient: io.ktor.client.HttpClient,
    private val oauthPath: String,
    private val leewayMs: Long,
    private val tokenDataPersistence: TokenProvider.TokenStore,
    private val jwtDecoder: JwtDecoder,
    private val systemTimeProvider: Clock,
    private val requestTimeout: Long,
    private val singleThreadedContext: CoroutineContext,
    private val tokenRefresher: SyncService?,
) : TokenProvider {

    /**
     * Has no replay or buffer, so each emit suspends until current subscribers take the update,
     * and with no subscribers it completes at once.
     */
    private val tokenEvents = MutableSharedFlow<IdentityUpdate>()
    /**
     * Maps userId to baseUrl to token record, and is read or written only inside
     * `singleThreadedContext`.
     */
    private val memCache = mutableMapOf<String, MutableMap<String, TokenInfo>>()

    private val mutex = Mutex()

    private fun JwtDecoder.DecodedClaims.isValidFor(margin: Long = leewayMs): Boolean {
        val exp = getLongClaim("exp") ?: 0L
        // The `exp` claim is in seconds and is turned into milliseconds before it is compared. For
        // example, exp 1000 gives 1,000,000 ms; with the clock at 999,000 ms, 1000 ms remain,
        // which is valid for a 500 ms margin but not for a 2000 ms margin. A missing `exp` is read
        // as 0, so the check fails once the clock is past the epoch.
        return exp.seconds.inWholeMilliseconds - systemTimeProvider.currentTimeMillis(true) >= margin
    }

    private suspend fun refreshTokenData(
        userId: String,
        baseUrl: String,
        token: TokenInfo,
        claims: JwtDecoder.DecodedClaims,
    ): TokenInfo {
        // Sends the stored access token to `<baseUrl>/<oauthPath>`, and any failure leaves as a
        // `TokenSaveException`.
        return try {
            refreshToken(httpClient, "$baseUrl/$oauthPath", requestTimeout, token.accessToken)
        } catch (e: Exception) {
            when (e) {
                is ErrorResponseException -> {
                    // Only a 401 response drops the stored record and reports the old claims as
                    // previous; other error codes are only rethrown.
                    if (e.code == HttpStatusCode.Unauthorized.value) {
                        Logger.warn(
                            "service revoked refresh token",
                            attributes = mapOf("user_id" to claims.getStringClaim("")),
                        )
                        removeTokenInternal(userId, baseUrl)
                        tokenEvents.emit(PreviousClaimsUpdate(baseUrl, claims))
                    }
                    throw TokenProvider.TokenSaveException(userId, baseUrl, e)
                }

                is HttpRequestTimeoutException, is ConnectTimeoutException, is SocketTimeoutException -> {
                    Logger.warn("token refresh timeout")
                    throw TokenProvider.TokenSaveException(userId, baseUrl, e)
                }

                else -> throw TokenProvider.TokenSaveException(userId, baseUrl, e)
            }
        }
    }

    /**
     * Never throws; a decoding failure becomes an error result, so callers see a null `value`.
     */
    private fun decodeClaims(token: String): ValueOrError<JwtDecoder.DecodedClaims> {
        return try {
            val decoded = jwtDecoder.decode(token)
            ValueOrError.ofValue(decoded)
        } catch (e: Exception) {
            ValueOrError.ofError(e)
        }
    }

    override suspend fun run() {
        withContext(singleThreadedContext) {
            // Only the memory map is cleared, so later reads reload records from the store.
            memCache.clear()
        }
    }

    override suspend fun fetchToken(userId: String, baseUrl: String, refreshMode: Int): String {
        // The mutex is not reentrant, so the one nested fetch below calls `fetchTokenInternal`
        // directly and not this method.
        mutex.withLock {
            return fetchTokenInternal(userId, baseUrl, refreshMode, true)
        }
    }

    override suspend fun updateToken(userId: String, baseUrl: String, tokenInfo: TokenInfo) {
        // An undecodable refresh token ends the session before anything is stored or emitted.
        val newClaims = decodeClaims(tokenInfo.refreshToken).value
            ?: throw SessionEndException("cannot decode claims")
        storeTokenInternal(userId, baseUrl, tokenInfo)
        tokenEvents.emit(CurrentClaimsUpdate(baseUrl, newClaims))
    }

    private suspend fun fetchTokenInternal(
        userId: String,
        baseUrl: String,
        refreshMode: Int,
        syncEnabled: Boolean,
    ): String {
        // A record missing from both memory and the store is a session start failure.
        val tokenData = currentTokenDataFor(userId, baseUrl) ?: throw SessionStartException(
            "no token data found for user '$userId'",
        )

        var refreshTokenClaims = decodeClaims(tokenData.refreshToken).value

        val refreshTokenIsValid = refreshTokenClaims?.isValidFor() ?: false

        var accessTokenClaims = decodeClaims(tokenData.accessToken).value

        val accessTokenIsValid = accessTokenClaims?.isValidFor() ?: false

        // -1: never refresh, 0: refresh only when needed, 1: always refresh
        val shouldRefresh = when (refreshMode) {
            -1 -> false

            0 -> {
                // Refreshes only when the refresh token has expired but the access token is still
                // valid; for example, an expired refresh token with a valid access token gives
                // true.
                !refreshTokenIsValid && accessTokenIsValid
            }

            1 -> {
                true
            }

            else -> {
                Logger.warn("unknown token refreshMode", attributes = mapOf("refresh_mode" to refreshMode.toString()))
                !refreshTokenIsValid && accessTokenIsValid
            }
        }

        // A valid refresh token is returned as is unless mode 1 forces a refresh.
        if (refreshTokenIsValid && !shouldRefresh) {
            // Cached entry is good, and were not asked to refresh it, so return the refresh token
            return tokenData.refreshToken
        }

        // This is reached when the refresh token is invalid or a refresh is forced. If the access
        // token is also invalid, the record is dropped and the fetch fails, even in mode 1.
        if (!accessTokenIsValid) {
            refreshTokenClaims = refreshTokenClaims ?: emptyClaims()
            // The access token is no longer valid: drop the stored token data
            removeTokenInternal(userId, baseUrl)
            tokenEvents.emit(PreviousClaimsUpdate(baseUrl, refreshTokenClaims))
            throw TokenProvider.TokenFetchException(userId, baseUrl)
        } else if (!shouldRefresh) {
            // Cached entry is good, and were not asked to refresh it, so return the refresh token
            return tokenData.refreshToken
        }
        // Cached entry should be replaced; either the refresh token has expired or
        // the client made explicitly request for a cache refresh
        refreshTokenClaims = refreshTokenClaims ?: emptyClaims()

        // Let the refresher update the stored tokens first, then retry once without it
        val syncService = tokenRefresher
        // With a refresher present, the nested call runs in mode 0 with sync turned off. That call
        // either returns a token or throws `TokenFetchException`, so the HTTP refresh below runs
        // only when `tokenRefresher` is null.
        if (syncService != null) {
            if (!syncEnabled) {
                throw TokenProvider.TokenFetchException(userId, baseUrl)
            }
            try {
                syncService.refresh()
            } catch (e: Exception) {
                // Any failure of the refresher is reported as a `UserIdentityException` for this
                // user and URL.
                throw UserIdentityException(userId, baseUrl)
            }
            val result = fetchTokenInternal(userId, baseUrl, 0, false)
            if (result != null) {
                return result
            }
        }
        val refreshedTokenData = refreshTokenData(userId, baseUrl, tokenData, refreshTokenClaims)
        storeTokenInternal(userId, baseUrl, refreshedTokenData)
        // An undecodable new refresh token is reported with empty claims in the transition event.
        val decodedRefreshToken = decodeClaims(refreshedTokenData.refreshToken).value ?: emptyClaims()
        tokenEvents.emit(ClaimsTransitionUpdate(baseUrl, refreshTokenClaims, decodedRefreshToken))
        return refreshedTokenData.refreshToken
    }

    private suspend fun putTokenDataInMemCache(userId: String, baseUrl: String, tokenInfo: TokenInfo) {
        withContext(singleThreadedContext) {
            // This is also called from inside `storeTokenInternal` and `currentTokenDataFor`,
            // which are already on the same context.
            val userCache = memCache.getOrPut(userId) { mutableMapOf() }
            userCache[baseUrl] = tokenInfo
        }
    }

    private suspend fun removeTokenInternal(userId: String, baseUrl: String) {
        withContext(singleThreadedContext) {
            // The memory entry is removed first; a store failure is only logged, so the record can
            // come back from the store after `run` clears memory.
            memCache[userId]?.remove(baseUrl)
            try {
                tokenDataPersistence.removeToken(userId, baseUrl)
            } catch (e: Exception) {
                Logger.error(e, mapOf("context" to "removing invalidated token data"))
            }
        }
    }

    private suspend fun storeTokenInternal(userId: String, baseUrl: String, tokenInfo: TokenInfo) {
        withContext(singleThreadedContext) {
            // Memory holds the new record even when saving to the store fails, because that
            // failure is only logged.
            putTokenDataInMemCache(userId, baseUrl, tokenInfo)
            try {
                tokenDataPersistence.saveToken(userId, baseUrl, tokenInfo)
            } catch (e: Exception) {
                Logger.error(e, mapOf("context" to "storing token data"))
            }
        }
    }

    private suspend fun currentTokenDataFor(userId: String, baseUrl: String): TokenInfo? =
        withContext(singleThreadedContext) {
            val userTokenData = memCache[userId]?.get(baseUrl)
            if (userTokenData != null) {
                userTokenData
            } else {
                // On a memory miss the store is read, and a hit is cached so that later fetches
                // skip the store.
                val tokenInfo = tokenDataPersistence.loadToken(userId, baseUrl)
                if (tokenInfo != null) {
                    putTokenDataInMemCache(userId, baseUrl, tokenInfo)
                }
                tokenInfo
            }
        }

    private fun emptyClaims(): JwtDecoder.DecodedClaims = EmptyTokenClaims()

    /**
     * Acts as a placeholder in events when claims are missing; every getter returns empty or null,
     * so `isValidFor` is false for it.
     */
    private class EmptyTokenClaims : JwtDecoder.DecodedClaims {
        override fun getStringClaim(defaultValue: String): String = ""
        override fun getLongClaim(key: String): Long? = null
        override fun getIntClaim(key: String): Int? = null
    }
}
