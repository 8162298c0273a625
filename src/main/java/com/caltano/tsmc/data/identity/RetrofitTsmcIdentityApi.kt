/*
 * Implements the identity calls by building a new Retrofit service for every call, choosing the
 * auth or API base URL from an integer endpoint type. Each service gets its own OkHttp client with
 * a fresh cookie store that accepts all cookies and does not follow redirects, so no cookies carry
 * over between calls. Five of the six methods subscribe on the io scheduler; logout does not. The
 * email and loyalty checks turn response bodies into EnabledCheck values or errors, while logout
 * logs unexpected responses and errors and still lets errors reach the subscriber.
 */
package com.caltano.tsmc.data.identity

import android.net.Uri
import app.identity3.LoyaltySignupApi
import api.MoshiFactory
import app.identity3.getErrorMessage
import app.identity3.hasExpectedCode
import app.identity3.isSuccessCode
import app.identity3.toAuthException
import auth.EnabledCheck
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import logging.getInterceptor
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import app.auth.rx.completeIfSuccessful
import logging.logError
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import rx.tryOnErrorSingle
import app.session.BirthDate
import app.session.formatDayOfMonth
import app.session.formatMonth
import identity.data.createStatusMessage
import java.net.CookieManager
import java.net.CookiePolicy

/**
 * Simple service to perform all api calls.
 */
internal class RetrofitTsmcIdentityApi(private val authUrl: String, private val apiUrl: String, private val initializeUrl: String) : TsmcIdentityApi {

    /**
     * Endpoint types are plain ints, 0 for auth and 1 for API; endpointUrl throws
     * IllegalArgumentException for any other value.
     */
    private val authEndpoint = 0
    private val apiEndpoint = authEndpoint + 1

    /**
     * Returns the base url for the given endpoint type
     */
    private fun endpointUrl(endpoint: Int): String {
        return when(endpoint) {
            authEndpoint -> authUrl
            apiEndpoint -> apiUrl
            else -> throw IllegalArgumentException("unknown endpoint type $endpoint")
        }
    }

    /**
     * Creates the http client to utilize
     */
    private fun createHttpClient(): OkHttpClient {
        // A new CookieManager is made for each client, and createService3 makes a client on every
        // call, so cookies set by one response are not sent with the next request.
        val cookieManager = CookieManager()
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        return OkHttpClient.Builder()
            .addInterceptor(getInterceptor())
            .cookieJar(JavaNetCookieJar(cookieManager))
            .followRedirects(false)
            .build()
    }

    /**
     * Nothing is cached: each call builds a new Retrofit instance, client and converter for the
     * chosen base URL.
     */
    private fun createService3(type: Int): LoyaltySignupApi {
        val url = endpointUrl(type)
        return Retrofit
                .Builder()
                .baseUrl(url)
                .client(createHttpClient())
                .addConverterFactory(MoshiConverterFactory.create(MoshiFactory.create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(LoyaltySignupApi::class.java)
    }

    override fun checkEmployeeExists(employeeExistsRequest: EmployeeExistsRequest): Single<GenericResponse> {
        return createService3(apiEndpoint)
            .employeeExists(employeeExistsRequest)
            .subscribeOn(Schedulers.io())
    }

    override fun checkEmailExists(email: String): Single<EnabledCheck> {
        val request = EmailExistsRequest(email)
        val response = createService3(apiEndpoint).emailExists(request)
        return response
            .flatMap { body ->
                when {
                    // A success code gives a check of true and an expected code gives false; any
                    // other body fails with its mapped auth exception, or with an
                    // IllegalStateException when none maps.
                    body.isSuccessCode() -> Single.just(EnabledCheck.createStatusMessage(true, "success"))
                    body.hasExpectedCode() -> Single.just(EnabledCheck.createStatusMessage(false, "success"))
                    else -> body.toAuthException()?.tryOnErrorSingle<EnabledCheck>() ?: IllegalStateException("unable to determine api error type").tryOnErrorSingle<EnabledCheck>()
                }
            }
            .subscribeOn(Schedulers.io())
    }

    override fun checkLoyaltyExists(email: String, phone: String): Single<EnabledCheck> {
        val request = LoyaltyExistsRequest(email, phone)
        val emitter = createService3(apiEndpoint).loyaltyExists(request)
        return emitter
            .map { body ->
                when {
                    // Unlike checkEmailExists, a non-success body with no mapped auth exception
                    // becomes a false check that carries the body's error message instead of an
                    // error.
                    body.isSuccessCode() -> EnabledCheck.createStatusMessage(true, "success")
                    else -> body.toAuthException()?.let { throw it } ?: EnabledCheck.createStatusMessage(false, body.getErrorMessage())
                }
            }
            .subscribeOn(Schedulers.io())
    }

    override fun registerTsmcUser(emailOptIn: Boolean, smsOptIn: Boolean, firstName: String, lastName: String, phone: String, email: String, zipcode: String, password: String, preferredStore: String, promotion: String?, birthDate: BirthDate?): Single<GenericResponse> {
        // The signup call takes its flags as "1" or "0" strings, and a null birthDate sends null
        // for both month and day.
        val emailOptInStr = if (emailOptIn) "1" else "0"
        val smsOptInStr = if (smsOptIn) "1" else "0"
        val birthMonthStr = birthDate?.formatMonth()
        val birthDayStr = birthDate?.formatDayOfMonth()

        return createService3(apiEndpoint)
            .submitLoyaltySignup(emailOptInStr, smsOptInStr, firstName, lastName, phone, email,
                    zipcode, password, preferredStore, promotion, birthMonthStr, birthDayStr, "luckysupermarkets")
            .subscribeOn(Schedulers.io())
    }

    override fun logout(tsmcAuthToken: String): Completable {
        val service = createService3(authEndpoint)
        val uri = Uri.parse(initializeUrl)
        return service.getByUrl("${uri.scheme}://${uri.host}${if (uri.port != -1) ":${uri.port}" else ""}/oauth/logout?post_logout_redirect_uri=${uri.getQueryParameter("redirect_uri")}", tsmcAuthToken)
            .map {
                // the logout endpoint answers with a redirect
                if (it.code() != 307) {
                    // Any status other than 307 is only logged; the Completable still completes.
                    logError(IllegalStateException("Error when logging out from TSMC: $it"))
                }
            }
            .doOnError { logError(it) }
            .ignoreElement()
    }

    override fun updatePassword(tsmcUserId: String, tsmcAuthToken: String, request: TSMCUpdatePasswordRequest): Completable {
        // The token goes in with a "Bearer " prefix, and completeIfSuccessful reduces the response
        // to a Completable.
        return createService3(authEndpoint).updatePassword("Bearer $tsmcAuthToken", tsmcUserId, request)
            .completeIfSuccessful()
            .subscribeOn(Schedulers.io())
    }

}
