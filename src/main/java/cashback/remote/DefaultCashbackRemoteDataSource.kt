package cashback.remote

import app.auth.AuthorizedRequestWrapper
import app.cashback.CashbackBalanceDetails
import app.cashback.CashoutCashbackResult
import app.cashback.UserCashbackEmail
import app.cashback.dto.CashbackWalletInfoDto
import app.cashback.dto.CashoutCashbackResultDto
import app.cashback.dto.CashoutEmailDto
import app.cashback.dto.UpdateUserProfileDto
import app.cashback.dto.UserProfileDto
import config2.AppConfiguration
import app.outcome.Outcome
import app.remote.error.ApiError
import app.remote.error.ApiExceptionError
import cashback.IdentitySessionSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import net.createHeaders

internal class DefaultCashbackRemoteDataSource(
    private val httpClient: HttpClient,
    private val appConfiguration: AppConfiguration,
    private val authorizedRequester: AuthorizedRequestWrapper
) : IdentitySessionSource {

    // Runs the request and turns any thrown exception into an error outcome.
    private suspend fun <T : Any> tryRequest(block: suspend () -> Outcome<T, ApiError>): Outcome<T, ApiError> {
        // Only Exception is caught, so a Throwable that is not an Exception still propagates to
        // the caller.
        return try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
            e.toFailureResult()
        }
    }

    /**
     * Being generic in T lets the same ApiExceptionError outcome stand in for any success type.
     */
    private fun <T> Exception.toFailureResult(): Outcome<T, ApiError> {
        return Outcome.Error(ApiExceptionError(this))
    }

    /**
     * Built from the rebates base URL plus the default environment's chain id; for base B, chain
     * id C and user u1 this gives B/rebates/wallet/C/u1.
     */
    private fun buildRebatesWalletUrl(userId: String): String =
        "${appConfiguration.rebatesConfiguration.baseUrl}/rebates/wallet/${appConfiguration.defaultEnvironment.chainId}/$userId"

    /**
     * Shares the rebates base URL and chain id with the wallet URL but uses the
     * cashout/.../customer path.
     */
    private fun buildCashoutUrl(userId: String): String =
        "${appConfiguration.rebatesConfiguration.baseUrl}/cashout/${appConfiguration.defaultEnvironment.chainId}/customer/$userId"

    /**
     * Unlike the other two builders, this one uses the environment base URL; every caller here
     * keeps the v4.0 default.
     */
    private fun buildProfileUrl(userId: String, version: String = "v4.0"): String =
        "${appConfiguration.defaultEnvironment.baseUrl}/oauth/api/$version/users/$userId/profile"

    override suspend fun fetchUser(): Outcome<UserCashbackEmail, ApiError> = tryRequest {
        // The wrapper's second lambda argument is ignored; only the user id and access token are
        // used.
        authorizedRequester.wrapAuthorizedOperation { userId, _, accessToken ->
            val response = httpClient.get {
                url(buildProfileUrl(userId))
                headers {
                    // Every pair returned by createHeaders is appended to this request.
                    createHeaders(accessToken).forEach { (key, value) ->
                        append(key, value)
                    }
                }
                contentType(ContentType.Application.Json)
            }
            Outcome.Success(response.body<UserProfileDto>().toDomain())
        }
    }

    /**
     * PATCHes the profile with only paypalEmail set. The response body is never read, so the
     * result is Success unless the request throws.
     */
    override suspend fun sendCode(paypalEmail: String): Outcome<Unit, ApiError> = tryRequest {
        authorizedRequester.wrapAuthorizedOperation { userId, _, accessToken ->
            httpClient.patch {
                url(buildProfileUrl(userId))
                headers {
                    createHeaders(accessToken).forEach { (key, value) ->
                        append(key, value)
                    }
                }
                contentType(ContentType.Application.Json)
                setBody(UpdateUserProfileDto(paypalEmail = paypalEmail))
            }
            Outcome.Success(Unit)
        }
    }

    /**
     * POSTs the email to the user's cashout endpoint and maps the returned DTO into the result.
     */
    override suspend fun fetchStatus(email: String): Outcome<CashoutCashbackResult, ApiError> = tryRequest {
        authorizedRequester.wrapAuthorizedOperation { userId, _, accessToken ->
            val response = httpClient.post {
                url(buildCashoutUrl(userId))
                contentType(ContentType.Application.Json)
                setBody(CashoutEmailDto(email = email))
                headers {
                    createHeaders(accessToken).forEach { (key, value) ->
                        append(key, value)
                    }
                }
            }
            Outcome.Success(response.body<CashoutCashbackResultDto>().toDomain())
        }
    }

    /**
     * Unlike the other requests, this GET sets no JSON content type.
     */
    override suspend fun fetchAccount(): Outcome<CashbackBalanceDetails, ApiError> {
        return tryRequest {
            authorizedRequester.wrapAuthorizedOperation { userId, _, accessToken ->
                val response = httpClient.get {
                    url(buildRebatesWalletUrl(userId))
                    headers {
                        createHeaders(accessToken).forEach { (key, value) ->
                            append(key, value)
                        }
                    }
                }
                Outcome.Success(response.body<CashbackWalletInfoDto>().toDomain())
            }
        }
    }
}
