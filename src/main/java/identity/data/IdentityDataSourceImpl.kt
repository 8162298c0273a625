/*
 * Keeps OAuth token data per user and base URL and hands out the stored refresh token, refreshing
 * it over HTTP when needed. Lookups read an in-memory map first and fall back to persistence, and
 * writes and removals go to both. All cache access is switched onto a single-threaded context, and
 * fetchToken runs entirely under a mutex so that two refreshes for the same tokens cannot overlap.
 * Every store, clear or refresh is announced as an IdentityUpdate on a shared flow that callers
 * collect through observeEvents.
 */
package identity.data

import app.data.MissingDataException
import app.data.WriteException
import app.net.ErrorResponseException
import app.util2.Clock
import app.util2.ValueOrError
import auth.TokenData
import auth.TokenParser
import auth.TokenParser.Claims
import logging.Logger
import kotlin.coroutines.CoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import io.ktor.client.HttpClient
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.http.HttpStatusCode

internal class IdentityDataSourceImpl(
  private val httpClient: HttpClient,
  private val oauthPath: String,
  private val expiryBufferMillis: Long,
  private val tokenDataPersistence: IdentityDataSource.TokenDataPersistence,
  private val jwtDecoder: TokenParser,
  private val systemTimeProvider: Clock,
  private val refreshTokenTimeoutMillis: Long,
  private val singleThreadedContext: CoroutineContext
) : IdentityDataSource {

  /**
   * Created with default arguments, so there is no replay or buffer: emit suspends until current
   * collectors take the event, and an event emitted with no collector is dropped.
   */
  private val tokenEvents = MutableSharedFlow<IdentityUpdate>()
  /**
   * Keyed by userId, then by base URL; it is read and written only inside singleThreadedContext.
   */
  private val tokenCache = LinkedHashMap<String, MutableMap<String /* baseUrl */, TokenData>>()
  /**
   * Only fetchToken takes this lock; updateToken writes without it.
   */
  private val refreshMutex = Mutex()

  /**
   * Parse failures are turned into an error value, so a caller reading .value gets null instead of
   * an exception.
   */
  private fun decodeToken(token: String) = try {
    ValueOrError.ofValue(jwtDecoder.parseToken(token))
  } catch (e: Exception) {
    ValueOrError.ofError(e)
  }

  /**
   * exp is in seconds, and a missing exp becomes 0, which counts as expired. For example, exp 1000
   * is 1,000,000 ms; with now at 999,000 and tolerance 60,000, the 1,000 ms left is under 60,000,
   * so the result is false.
   */
  private fun isTokenValid(decodedJwt: Claims, toleranceMillis: Long): Boolean {
    val exp = decodedJwt.asLong("exp") ?: 0L
    val now = systemTimeProvider.currentTimeMillis(true)
    return exp.toDuration(DurationUnit.SECONDS).inWholeMilliseconds - now >= toleranceMillis
  }

  /**
   * Stands in when a token cannot be decoded: every lookup yields an empty string or null.
   */
  private fun createEmptyClaims() = object : Claims {
    override fun asString(defaultValue: String): String = ""
    override fun asLong(key: String): Long? = null

    @Suppress("UNUSED_PARAMETER")
    override fun getStringClaim(key: String): String? = null
  }

  override suspend fun fetchToken(
    userId: String,
    baseUrl: String,
    refreshMode: Int
  ): String {
    refreshMutex.withLock {
      val tokenData = currentTokenDataFor(userId, baseUrl)
          ?: throw MissingDataException("no token data found for user '$userId'")

      val decodedRefreshToken = decodeToken(tokenData.refreshToken).value
      val decodedAccessToken = decodeToken(tokenData.accessToken).value

      // An undecodable token counts as invalid, the same as an expired one.
      val refreshTokenValid = decodedRefreshToken != null && isTokenValid(
          decodedRefreshToken,
          expiryBufferMillis
      )
      val accessTokenValid = decodedAccessToken != null && isTokenValid(
          decodedAccessToken,
          expiryBufferMillis
      )

      // initially check if we should (willingly) attempt to refresh the tokens
      var refreshTokens = !refreshTokenValid && accessTokenValid
      // Mode 0 keeps the default chosen above, 1 forces a refresh, -1 suppresses it; any other
      // value is logged and also keeps the default.
      when (refreshMode) {
        // as cached
        0 -> {/* Nothing to do here */
        }
        // forced refresh
        1 -> refreshTokens = true
        // no update
        -1 -> refreshTokens = false
        else -> Logger.log("unknown token refreshMode",
            mapOf("refresh_mode" to "$refreshMode")
        )
      }

      // Returns the cached refresh token without any network call.
      if (refreshTokenValid && !refreshTokens) {
        // We have a valid refresh token but don't **want** to refresh,
        //  just return that one.
        return tokenData.refreshToken
      }

      // The claims of the token being replaced are attached to every event emitted below.
      val previousGuardianUserId = decodedRefreshToken ?: createEmptyClaims()

      // Stored data with an invalid access token is discarded, the loss is announced, and the
      // caller gets an exception.
      if (!accessTokenValid) {
        removeTokenInternal(userId, baseUrl)
        tokenEvents.emit(IdentityUpdatePrevious(baseUrl, previousGuardianUserId))
        throw IdentityDataSource.TokenFetchException(userId, baseUrl)
      }

      if (!refreshTokens) {
        // If we're here, we have a valid access token and didn't want to refresh either of these.
        //  Well.. just "try it".
        val refreshedToken: TokenData = tokenData
        return refreshedToken.refreshToken
      }

      // Try the refresh
      val refreshedToken: TokenData = try {
        // The request is bounded by refreshTokenTimeoutMillis, and the access token is sent as the
        // refreshToken argument.
        httpClient.refreshToken(
          url = "$baseUrl/$oauthPath",
          timeoutMillis = refreshTokenTimeoutMillis,
          refreshToken = tokenData.accessToken
        )
      } catch (e: Exception) {
        when (e) {
          is ErrorResponseException -> {
            // Only a 401 clears the stored tokens; other error responses leave them in place.
            if (e.httpStatusCode == HttpStatusCode.Unauthorized.value) {
              Logger.log(
                "service revoked refresh token",
                mapOf("user_id" to previousGuardianUserId.asString(""))
              )
              removeTokenInternal(userId, baseUrl)
              tokenEvents.emit(IdentityUpdatePrevious(baseUrl, previousGuardianUserId))
            }
          }
          is HttpRequestTimeoutException, is ConnectTimeoutException, is SocketTimeoutException -> {
            Logger.log("token refresh timeout")
          }
        }
        // Every failure, whatever its kind, reaches the caller wrapped in TokenStoreException.
        throw IdentityDataSource.TokenStoreException(userId, baseUrl, e)
      }

      // If the tokens were refreshed successfully, the old refresh token is invalid, replace it
      storeTokenInternal(userId, baseUrl, refreshedToken)
      // The event carries both the previous and the new claims, with empty claims if the new token
      // cannot be decoded.
      tokenEvents.emit(
        IdentityUpdateWithCurrent(
          baseUrl,
          previousGuardianUserId,
          decodeToken(refreshedToken.refreshToken).value ?: createEmptyClaims()
        )
      )
      return refreshedToken.refreshToken
    }
  }

  @Throws(WriteException::class)
  override suspend fun updateToken(baseUrl: String, tokenData: TokenData) {
    // The user key comes from the token's own claims, so this method takes no userId.
    val claims = decodeToken(tokenData.refreshToken).value
        ?: throw WriteException("cannot decode claims")
    val newGuardianUserId = claims.asString("")
    // An empty subject is rejected because it would become the cache and persistence key.
    if (newGuardianUserId.isEmpty()) throw WriteException("cannot store token without subject")

    storeTokenInternal(newGuardianUserId, baseUrl, tokenData)
    tokenEvents.emit(ClaimsUpdatedEvent(baseUrl, claims))
  }

  private suspend fun currentTokenDataFor(
    userId: String,
    baseUrl: String
  ): TokenData? = withContext(singleThreadedContext) {
    val fromMemCache = tokenCache[userId]?.get(baseUrl)

    // On a memory miss, a token found in persistence is copied into the cache so the next lookup
    // skips storage.
    val tokenData: TokenData? = fromMemCache ?: tokenDataPersistence.loadToken(userId, baseUrl)
        ?.also { putTokenDataInMemCache(userId, baseUrl, it) }

    tokenData
  }

  private suspend fun putTokenDataInMemCache(
    userId: String,
    baseUrl: String,
    tokenData: TokenData
  ) = withContext(singleThreadedContext) {
    // Gets the user's inner map or creates and registers an empty one.
    val cachedForUser = tokenCache[userId].run {
      if (this == null) LinkedHashMap<String, TokenData>()
          .also { tokenCache[userId] = it }
      else
        this
    }
    cachedForUser[baseUrl] = tokenData
  }

  private suspend fun removeTokenInternal(userId: String, baseUrl: String) =
      withContext(singleThreadedContext) {
        tokenCache[userId]?.remove(baseUrl)

        // A persistence failure is only logged, so the in-memory entry is already gone even if the
        // stored copy remains.
        try {
          tokenDataPersistence.clearToken(userId, baseUrl)
        } catch (e: Exception) {
          Logger.logException(e, mapOf("context" to "removing invalidated token data"))
        }
      }

  private suspend fun storeTokenInternal(
    userId: String,
    baseUrl: String,
    tokenData: TokenData
  ) = withContext(singleThreadedContext) {
    // The cache is updated first, and a failed save is only logged, so the in-memory copy can be
    // newer than what is persisted.
    putTokenDataInMemCache(userId, baseUrl, tokenData)
    try {
      tokenDataPersistence.saveToken(userId, baseUrl, tokenData)
    } catch (e: Exception) {
      Logger.logException(e, mapOf("context" to "storing token data"))
    }
  }

  /**
   * Callers get a read-only view and cannot emit into the flow.
   */
  override fun observeEvents(): SharedFlow<IdentityUpdate> = tokenEvents.asSharedFlow()
}
