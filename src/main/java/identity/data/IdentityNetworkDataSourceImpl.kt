/*
 * Sends the identity service's HTTP calls: uniqueness checks, associate lookup, token grants for
 * sign-up, password forgot/reset/change, profile read/create/update and password-rule lookup. Most
 * public methods pick a base URL from the caller's override, or from environmentAuthority when
 * that is null, append a versioned path, and decode the body into the declared return type. Calls
 * on an existing account run inside authorizedRequester, whose callback supplies the id, base URL
 * and token used in the path and headers. signUp sends each LoginRequest subtype to its own
 * private builder, and only the password grant maps errors.
 */
package identity.data

import app.data.PhoneNumber
import app.data.StringProvider
import app.data.StringSource
import app.data.isValidEmail
import app.data.isValidPhone
import app.data.toNormalizedDigits
import app.net.addHeaders
import app.network.AuthorizedCaller
import auth.AuthorizationCodeTokenRequest
import auth.ClientCredentials
import app.identity2.CreateProfileResponse
import auth.ExtraAttributesRequest
import auth.IdPasswordLoginRequest
import auth.InvalidCredentialsException
import app.net.ErrorResponseException
import io.ktor.http.HttpStatusCode
import app.identity2.InUseAnswer
import app.identity2.IsAssociate
import auth.LoginRequest
import app.identity2.PasswordValidationRulesWrapper
import auth.ProfileResponse
import auth.ProfileUpdate
import auth.TokenData
import auth.TokenPair
import auth.TokenValue
import app.identity2.SwiftlyTokenData
import app.identity2.UserProfileWrapper
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.Parameters
import io.ktor.http.contentType

/**
 * environmentAuthority is read again on every call whose override is null, so the fallback base
 * URL is never cached here.
 */
internal class IdentityNetworkDataSourceImpl(
    private val httpClient: HttpClient,
    private val authorizedRequester: AuthorizedCaller,
    private val environmentAuthority: StringProvider,
) : IdentityNetworkDataSource {

    /**
     * An invalid address fails through require with IllegalArgumentException before any request is
     * made. A valid one becomes a checkUnique query under the key "email".
     */
    override suspend fun requestPasswordReset(email: StringSource, baseUrlOverride: String?): InUseAnswer {
        require(email.isValidEmail()) { "$email is not a valid email address" }
        return checkUnique("email", email.text, baseUrlOverride)
    }
    override suspend fun verifyAssociate(
        lastName: String,
        associateCode: String,
        baseUrlOverride: String?,
    ): IsAssociate {
        val baseURL = baseUrlOverride ?: environmentAuthority.fetchString()
        val response = httpClient.get("$baseURL/oauth/api/v3.0/users/isassociate") {
            addHeaders()
            // Both values go in the query string, for example ?lastName=...&associateCode=...,
            // with Ktor doing the URL encoding.
            url {
                parameters.append("lastName", lastName)
                parameters.append("associateCode", associateCode)
            }
        }
        return response.body()
    }

    override suspend fun requestPhoneVerification(phoneNumber: PhoneNumber, baseUrlOverride: String?): InUseAnswer {
        require(phoneNumber.isValidPhone()) { "$phoneNumber is not a valid phone number" }
        // The phone is sent as normalized digits, not in the form the caller typed it, so equal
        // numbers written differently give the same lookup.
        return checkUnique("phoneNumber", phoneNumber.toNormalizedDigits(false), baseUrlOverride)
    }

    private suspend fun checkUnique(key: String, value: String, baseUrlOverride: String?): InUseAnswer {
        val baseURL = baseUrlOverride ?: environmentAuthority.fetchString()
        val response = httpClient.get("$baseURL/oauth/api/v3.0/users/checkUnique") {
            addHeaders()
            url { parameters.append(key, value) }
        }
        return response.body()
    }

    /**
     * The base URL is resolved once here, so the helpers' parameter named baseUrlOverride always
     * holds a resolved URL. Any LoginRequest subtype not listed throws IllegalArgumentException
     * without a network call.
     */
    override suspend fun signUp(request: LoginRequest, baseUrlOverride: String?): TokenData {
        val baseURL = baseUrlOverride ?: environmentAuthority.fetchString()
        return when (request) {
            is IdPasswordLoginRequest -> logInUserPassword(baseURL, request)
            is ExtraAttributesRequest -> loginGeneric(baseURL, request)
            is AuthorizationCodeTokenRequest -> loginAuthorizationCodeExchange(baseURL, request)
            else -> throw IllegalArgumentException("Cannot log in with request: $request")
        }
    }

    private suspend fun logInUserPassword(
        baseUrlOverride: String,
        request: IdPasswordLoginRequest,
    ): TokenData {
        // Only the submit is inside the try, so an ErrorResponseException with any status other
        // than 401 is rethrown unchanged. Body decoding happens after the try.
        val response = try {
            httpClient.submitForm("$baseUrlOverride/oauth/api/v4.0/users/token", Parameters.build {
                append("username", request.user)
                append("password", request.password)
                // Credentials are sent form-encoded, as a password grant, to the v4.0 token
                // endpoint.
                append("grant_type", "password")
            }) {
                addHeaders()
            }
        } catch (e: ErrorResponseException) {
            // The service refuses a wrong email or password with 401: the sign-in screens show
            // their wrong-credentials error for it.
            throw if (e.httpStatusCode == HttpStatusCode.Unauthorized.value) InvalidCredentialsException() else e
        }
        return response.body<SwiftlyTokenData>()
    }

    private suspend fun loginAuthorizationCodeExchange(
        baseUrlOverride: String,
        request: AuthorizationCodeTokenRequest,
    ): TokenData {
        val response = httpClient.submitForm("$baseUrlOverride/oauth/api/v4.0/users/token", Parameters.build {
            append("code", request.code)
            // Each optional field is appended only when non-null, so an absent value is left out
            // rather than sent as an empty string.
            request.redirectUri?.let { append("redirect_uri", it) }
            request.clientId?.let { append("client_id", it) }
            request.state?.let { append("state", it) }
            request.scope?.let { append("scope", it) }
            request.codeVerifier?.let { append("code_verifier", it) }
            append("grant_type", "authorization_code")
        }) {
            addHeaders()
        }
        return response.body<SwiftlyTokenData>()
    }

    private suspend fun loginGeneric(
        baseUrlOverride: String,
        request: ExtraAttributesRequest,
    ): TokenData {
        // Unlike the two form grants, this posts request.attributes as a JSON body to the v3.0
        // upgrade endpoint. The result is still decoded as SwiftlyTokenData.
        val response = httpClient.post("$baseUrlOverride/oauth/api/v3.0/users/token/upgrade") {
            addHeaders()
            contentType(ContentType.Application.Json)
            setBody(request.attributes)
        }
        return response.body<SwiftlyTokenData>()
    }

    /**
     * Posts the TokenValue as JSON without a token. The response is not read, so the method
     * returns Unit.
     */
    override suspend fun submitEmail(request: TokenValue, baseUrlOverride: String?) {
        val baseURL = baseUrlOverride ?: environmentAuthority.fetchString()
        httpClient.post("$baseURL/oauth/api/v3.0/users/password/forgot") {
            addHeaders()
            contentType(ContentType.Application.Json)
            setBody(request)
        }
    }

    // The override is handed on unresolved; the requester settles the base URL itself.
    override suspend fun getUserProfile(userId: String, baseUrlOverride: String?): UserProfileWrapper =
        authorizedRequester.wrapAuthorizedOperation(userId, baseUrlOverride) { id, baseUrl, token ->
            val response = httpClient.get("$baseUrl/oauth/api/v4.0/users/${id}/profile") {
                // The token from the requester is passed to addHeaders as apiKey. The other
                // unauthenticated calls here pass no apiKey.
                addHeaders(apiKey = token)
            }
            response.body()
        }

    override suspend fun updateProfile(
        userId: String,
        profile: ProfileUpdate,
        baseUrlOverride: String?,
    ) {
        val baseURL = baseUrlOverride ?: environmentAuthority.fetchString()
        // Here the override is resolved before it is handed on, unlike in getUserProfile. The PUT
        // response is discarded.
        authorizedRequester.wrapAuthorizedOperation(userId, baseURL) { id, baseUrl, token ->
            httpClient.put("$baseUrl/oauth/api/v3.0/users/${id}/profile") {
                addHeaders(apiKey = token)
                contentType(ContentType.Application.Json)
                setBody(profile)
            }
        }
    }

    /**
     * Profile creation uses plain addHeaders with no token, since it runs outside
     * authorizedRequester.
     */
    override suspend fun sendCreateProfileRequest(
        request: ProfileResponse,
        baseUrlOverride: String?,
    ): CreateProfileResponse {
        val baseURL = baseUrlOverride ?: environmentAuthority.fetchString()
        val response = httpClient.post("$baseURL/oauth/api/v4.0/users/profile") {
            addHeaders()
            contentType(ContentType.Application.Json)
            setBody(request)
        }
        return response.body()
    }

    override suspend fun changePassword(
        userId: String,
        request: ClientCredentials,
        baseUrlOverride: String?,
    ) {
        val baseURL = baseUrlOverride ?: environmentAuthority.fetchString()
        // The password change is a JSON PUT under the id the requester supplies. Its response is
        // not read.
        authorizedRequester.wrapAuthorizedOperation(userId, baseURL) { id, baseUrl, token ->
        httpClient.put("$baseUrl/oauth/api/v3.0/users/${id}/password") {
            addHeaders(apiKey = token)
            contentType(ContentType.Application.Json)
            setBody(request)
        }
    }

    }

    /**
     * Posts the TokenPair as JSON to the reset endpoint. The id argument of the callback is
     * ignored, because the path carries no user id.
     */
    override suspend fun resetPassword(request: TokenPair, baseUrlOverride: String?) {
        val baseURL = baseUrlOverride ?: environmentAuthority.fetchString()
        // No user id is given; the requester's default applies.
        authorizedRequester.wrapAuthorizedOperation(contextualBaseUrl = baseURL) { _, url, authToken ->
            httpClient.post("$url/oauth/api/v3.0/users/password/reset") {
                addHeaders(apiKey = authToken)
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        }
    }

    /**
     * platform is sent as a query parameter. The returned rules are decoded into
     * PasswordValidationRulesWrapper.
     */
    override suspend fun getPlatformConfig(platform: String, baseUrlOverride: String?): PasswordValidationRulesWrapper {
        val baseURL = baseUrlOverride ?: environmentAuthority.fetchString()
        val response = httpClient.get("$baseURL/oauth/api/v3.0/users/password/rules") {
            addHeaders()
            url { parameters.append("platform", platform) }
        }
        return response.body()
    }
}
