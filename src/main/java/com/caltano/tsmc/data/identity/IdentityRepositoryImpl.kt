/*
 * Implements the identity calls against the password-flow HTTP API. Each call builds a fresh
 * Retrofit service on the environment's base URL, sends its request, and turns the reply into a
 * LoginResponse. It then passes that response through handleLoginResponse, so a response that maps
 * to a login exception becomes an error. Work is subscribed on the IO scheduler. Login also
 * replaces HTTP errors with the server's validation message when the error body can be decoded.
 */
package com.caltano.tsmc.data.identity

import converter.asConverterFactory
import app.core2.EnvData
import app.identity3.PasswordFlowApi
import app.identity3.MessageException
import app.identity3.OpaqueMetadata
import app.identity3.PasswordForgotFlowRequest
import app.identity3.PasswordForgotFlowResponse
import app.identity3.PasswordValidationFlowErrorResponse
import app.identity3.PasswordValidationFlowRequest
import app.identity3.toLoginException
import io.reactivex.Single
import java.net.CookieManager
import java.net.CookiePolicy
import kotlinx.serialization.json.Json
import logging.getInterceptor
import okhttp3.JavaNetCookieJar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import rx.tryOnErrorSingle
import io.reactivex.schedulers.Schedulers

internal class IdentityRepositoryImpl(private val swiftlyEnv: EnvData) : IdentityRepository {

    /**
     * Runs once per service creation, so every request gets its own CookieManager and cookies
     * accepted on one call are not carried to the next. Redirects are turned off, so a 3xx reply
     * reaches the caller as is instead of being followed.
     */
    private fun createHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder
            .addInterceptor(getInterceptor())

        with(CookieManager()) {
            setCookiePolicy(CookiePolicy.ACCEPT_ALL)
            builder.cookieJar(JavaNetCookieJar(this))
        }

        builder.followRedirects(false)

        return builder.build()
    }

    /**
     * Pairs kotlinx JSON conversion with the RxJava2 call adapter so the API methods can return Rx
     * types; a new client and Retrofit instance are built on every call.
     */
    private fun createService(baseUrl: String): PasswordFlowApi {
        val mediaType = "application/json".toMediaType()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(createHttpClient())
            .addConverterFactory(Json.Default.asConverterFactory(mediaType))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(PasswordFlowApi::class.java)
    }

    /**
     * A success-shaped response with empty follow-up and meta strings and an empty list, which
     * login emits once the validation call completes.
     */
    private fun fallbackLoginResponse() = LoginResponse(
        null, FollowUp("", ""), Meta("", ""), true, emptyList(), null, null, null, null
    )

    /**
     * Only the change-password URL from the reply is kept, in the first Meta field; every other
     * LoginResponse field is empty, null or true.
     */
    override fun requestLoginCode(email: String) =
        createService(swiftlyEnv.baseUrl).forgotPasswordFlow(
            PasswordForgotFlowRequest(
                email
            )
        )
            .map { response: PasswordForgotFlowResponse ->
                LoginResponse(
                    null,
                    FollowUp("", ""),
                    Meta(response.changePasswordUrl, ""),
                    true,
                    emptyList(),
                    null,
                    null,
                    null,
                    null
                )
            }
            .handleLoginResponse()
            .subscribeOn(Schedulers.io())

    /**
     * The url argument travels inside OpaqueMetadata in the request body; the service itself
     * always targets the environment's base URL.
     */
    override fun login(
        url: String,
        email: String,
        password: String,
        authenticationCode: String,
    ): Single<LoginResponse> = createService(swiftlyEnv.baseUrl)
        .validatePasswordFlow(
            PasswordValidationFlowRequest(
                email = email,
                code = authenticationCode,
                password = password,
                opaqueMetadata = OpaqueMetadata(url)
            )
        )
        .toSingle { fallbackLoginResponse() }
        .onErrorResumeNext {
            // Use the server's validation message from the error body when one can be read
            when (it) {
                is HttpException -> it.response()
                    ?.errorBody()
                    ?.byteString()
                    ?.utf8()
                    ?.let { body ->
                        try {
                            // A lenient parser is built so extra fields in the error body don't
                            // fail decoding, and its data field becomes the message; a null data
                            // field or a non-HTTP error leaves the original error in place.
                            Json { ignoreUnknownKeys = true }
                                .decodeFromString<PasswordValidationFlowErrorResponse>(body)
                                .data
                        } catch (e: Exception) {
                            // A body that isn't the expected shape falls back to rethrowing the
                            // original error below.
                            null
                        }
                    }
                else -> null
            }
                ?.let { message -> Single.error<LoginResponse>(MessageException(message)) }
                ?: Single.error(it)

        }

        .handleLoginResponse()
        .subscribeOn(Schedulers.io())

    /**
     * Runs after mapping: when toLoginException yields an exception for the response, its
     * tryOnErrorSingle replaces the success; when it yields null, the original LoginResponse is
     * emitted unchanged.
     */
    private fun Single<LoginResponse>.handleLoginResponse(): Single<LoginResponse> =
        flatMap { loginResponse ->
            loginResponse.toLoginException()
                ?.tryOnErrorSingle<LoginResponse>()
                ?: Single.just(loginResponse)
        }
}
