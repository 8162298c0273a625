/*
 * Adapts a wrapped AnalyticsTracker into the login and profile-creation source, reporting every
 * outcome as a SyncEvent on one shared subject. For login, the request is resolved to id/password
 * credentials, directly or through the cipher source, and passed to the wrapped tracker. For
 * profile creation, the context extras are checked, the TSMC registration API is called, and a
 * successful registration is followed by a login. The wrapped tracker's own events are relayed
 * onto the same subject, with analytics recorded for login events. A coroutine started at
 * construction keeps the session value and the authentication bridge in step with identity events.
 */
package com.caltano.tsmc.data.identity

import app.account3.singleWithEnv
import analytics.AnalyticsClient
import auth.BiometricLoginRequest
import auth.IdPasswordLoginRequest
import auth.LoginRequest
import auth.ProfileResponse
import app.authentication.TokenDataAuthenticationBridge
import app.core2.EnvData
import app.session5.AppEnvDataSource
import app.identity3.AuthErrorLogger
import app.identity3.getErrorMessage
import app.identity3.toAuthException
import app.identity3.GenericAuthException
import app.identity3.TsmcException
import app.data.SyncEvent
import identity.data.ClaimsUpdatedEvent
import identity.data.IdentityDataSource
import identity.data.IdentityUpdatePrevious
import identity.data.IdentityUpdateWithCurrent
import identity.getCreateProfileRequestKey
import identity.getCreateProfileType
import identity.getLoginRequestKey
import identity.getLoginType
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.session.BirthDate
import retrofit2.HttpException
import rx.createSilentObserver
import rx.tryOnErrorSingle
import app.rx.SessionSource
import app.rx.UserSessionDataSource
import app.rx.setValue
import identity.data.rx.AnalyticsTracker
import identity.data.rx.IdentityCipherDataSource
import app.offset.Offset
import auth2.TokenData

/**
 * The wrapped tracker is held as identitySyncDataSource; its events are re-emitted here, so
 * callers observe only this class.
 */
class TSMCIdentitySyncDataSourceWrapper(
    private val biometricDataSource: IdentityCipherDataSource,
    private val identitySyncDataSource: AnalyticsTracker,
    private val logoutDatasource: LogoutRepository,
    private val appEnvDataSource: AppEnvDataSource,
    private val userSessionContextDataSource: UserSessionDataSource,
    private val sessionInfoDataSource: SessionSource,
    val createTSMCApi: (EnvData) -> TsmcIdentityApi = TsmcIdentityApi.Companion::create,
    private val authenticationBridge: TokenDataAuthenticationBridge,
    private val identityDataSource: IdentityDataSource,
    private val tokenDataPersistence: IdentityDataSource.TokenDataPersistence,
    private val coroutineDispatcher: CoroutineDispatcher
) : AnalyticsTracker {

    /**
     * A plain Job is used, so an exception thrown inside the collector ends the identity-event
     * collection and cancels this scope.
     */
    private val coroutineScope = CoroutineScope(Job() + coroutineDispatcher)

    /**
     * Every event, local or relayed, goes through this one PublishSubject; it keeps no history for
     * later subscribers.
     */
    private val syncEvents: PublishSubject<SyncEvent> = PublishSubject.create()

    init {
        coroutineScope.launch {
            // Events are handled one at a time in arrival order; each branch completes before the
            // next event is taken.
            identityDataSource.observeEvents().collect { event ->
                when (event) {
                    is ClaimsUpdatedEvent -> {
                        // The current value's string is the key for fetching and loading the
                        // token, and for the session value set below.
                        val accessToken = event.current.asString("")

                        val baseUrl = event.baseUrl
                        // The token is loaded only after fetchToken has been called with the same
                        // access token and base URL.
                        identityDataSource.fetchToken(accessToken, baseUrl)

                        // upon token fetched, store this in TokenDataAuthenticationBridge
                        val token = tokenDataPersistence.loadToken(accessToken, baseUrl)

                        // A null token leaves both the session value and the bridge unchanged.
                        if (token != null) {
                            // The session value is stored under the event's access-token string
                            // and holds the loaded token's access token.
                            userSessionContextDataSource.setValue(accessToken, "com.caltano.tsmc.data.TSMC_UPDATE_PASSWORD_TOKEN", token.accessToken)
                            // The bridge gets an empty set and a TokenData with a default Offset;
                            // the remaining fields are copied from the loaded token.
                            authenticationBridge.setAuthentication(accessToken, setOf(), TokenData(
                                token.refreshToken,
                                Offset.default(),
                                token.type,
                                token.expiresAt,
                                token.accessToken
                            ))
                        }
                    }
                    is IdentityUpdateWithCurrent -> {
                        // This branch repeats the ClaimsUpdatedEvent branch step for step, so a
                        // change to one must be mirrored in the other.
                        val accessToken = event.current.asString("")

                        val baseUrl = event.baseUrl
                        identityDataSource.fetchToken(accessToken, baseUrl)

                        // upon token fetched, store this in TokenDataAuthenticationBridge
                        val token = tokenDataPersistence.loadToken(accessToken, baseUrl)

                        if (token != null) {
                            userSessionContextDataSource.setValue(accessToken, "com.caltano.tsmc.data.TSMC_UPDATE_PASSWORD_TOKEN", token.accessToken)
                            authenticationBridge.setAuthentication(accessToken, setOf(), TokenData(
                                token.refreshToken,
                                Offset.default(),
                                token.type,
                                token.expiresAt,
                                token.accessToken
                            ))
                        }
                    }
                    is IdentityUpdatePrevious -> {
                        // Only the bridge is cleared; the session value written on update is left
                        // as it is.
                        authenticationBridge.clearAuthentication()
                    }
                }
            }
        }

        // Analytics run only for login-type events, but every wrapped event, login or not, is
        // passed on to syncEvents.
        identitySyncDataSource.observeEvents().doOnNext { syncEvent ->
            if (syncEvent.syncType == getLoginType(SyncEvent)) {
                // A failed login records a reason. For an HttpException it is the status code,
                // e.g. "401"; otherwise it is the message, or "unknown".
                syncEvent.throwable?.let { errors ->
                    val reason = when (errors) {
                        is HttpException -> errors.code().toString()
                        else -> errors.message ?: "unknown"
                    }
                    val errorMessage = errors.message ?: "unknown"
                    AnalyticsClient.trackEvent("signin_failed",  mapOf(
                        "failure_reason" to reason,
                        "FailureMessage" to errorMessage,
                        "source" to "swiftly"
                    ))
                }

                // A success is tracked separately from a failure, so an event that carries a
                // throwable and is also marked successful would be tracked twice.
                if (syncEvent.isSuccess) {
                    AnalyticsClient.trackEvent("signin_succeeded")
                }
            }
        }.subscribe(syncEvents)
    }

    override fun trackEvent(request: LoginRequest, contextualData: Map<String, Any?>) {
        // The request is added under the login key; on a clash it overrides the caller's entry,
        // because the right-hand map wins in map addition.
        val requestContext = (contextualData + mapOf(getLoginRequestKey(SyncEvent) to request)).withoutNulls()

        when (request) {
            is IdPasswordLoginRequest -> {
                // Id/password requests need no resolution and go straight on to the wrapped
                // tracker.
                Single.just(request)
            }
            is BiometricLoginRequest -> {
                // Biometric requests are turned into credentials by the cipher source; its failure
                // reaches doOnError below.
                biometricDataSource.signUp(request)
            }
            else -> {
                // Every other request type fails, so the caller sees Started and then Failed, and
                // the wrapped tracker is never called.
                Single.error<IdPasswordLoginRequest>(java.lang.IllegalArgumentException("Login request type ${request::class} not yet supported"))
            }
        }.doOnSubscribe {
            // Started is emitted at subscription, before resolution; success is reported by the
            // wrapped tracker through the relay.
            SyncEvent.createStarted(getLoginType(SyncEvent), requestContext).emitEvent()
        }.doOnError {
            val failedEvent = SyncEvent.createFailed(getLoginType(SyncEvent), it, requestContext)
            // The failure is reported to the error logger before the Failed event is emitted.
            AuthErrorLogger.report(failedEvent, it)
            failedEvent.emitEvent()
        }.doOnSuccess { loginRequest ->
            // the resolved credentials go on to the regular login, a password verification
            // workflow's too: the wrapped source checks them and reports the outcome. This passes
            // the caller's contextualData (with its workflow), not requestContext with the added
            // request.
            identitySyncDataSource.trackEvent(LoginRequest.newIdPasswordRequest(loginRequest.user, loginRequest.password), contextualData)
        }.toCompletable().subscribe(createSilentObserver(

        ))
    }

    override fun trackScreen(request: ProfileResponse, contextualData: Map<String, Any?>) {
        // A store number that is not an Int, such as a Long or a String, becomes null and fails
        // the check below.
        val storeNumber = contextualData["com.caltano.tsmc.data.identity.EXTRA_STORE_NUMBER"] as? Int
        // Null counts as false here and in the mobile flag.
        val isNewUser = request.isNewUser == true
        val isMobile = contextualData["com.caltano.tsmc.data.identity.EXTRA_PHONE_IS_MOBILE"] == true
        val zip = contextualData["com.caltano.tsmc.data.identity.EXTRA_ZIP"] as? String
        val birthDate = contextualData["com.caltano.tsmc.data.identity.EXTRA_EMPLOYEE_BIRTH_DATE"] as? BirthDate

        // This context is used for every event from this method, and for the login that follows a
        // successful registration.
        val contextualDataF = (contextualData + mapOf(getCreateProfileRequestKey(SyncEvent) to request)).withoutNulls()

        // Both store number and zip are required; without them no API call is made.
        if (storeNumber != null && zip != null) {
            // A request with a message needs a birth date; without one, Started and Failed are
            // emitted at once.
            if (request.message != null && birthDate == null) {
                SyncEvent.createStarted(getCreateProfileType(SyncEvent), contextualDataF).emitEvent()
                SyncEvent.createFailed(
                    getCreateProfileType(SyncEvent),
                    IllegalArgumentException("contextual data must contain com.caltano.tsmc.data.identity.EXTRA_EMPLOYEE_BIRTH_DATE when registering employee account"),
                    contextualDataF
                ).emitEvent()
                return
            }
            // A new API is created from the current env on each subscription.
            appEnvDataSource.singleWithEnv { env ->
                createTSMCApi(env).registerTsmcUser(
                    isNewUser,
                    isMobile,
                    request.refreshTokenValue,
                    request.sessionId,
                    request.accessTokenValue,
                    request.emailAddress,
                    zip,
                    request.accountId,
                    storeNumber.toString(),
                    request.message,
                    birthDate,

                ).flatMap { response ->
                    val authException = response.toAuthException()
                    // A response that maps to an auth exception is sent down the error path
                    // instead of reaching doOnSuccess.
                    if (authException != null) {
                        authException.tryOnErrorSingle()
                    } else {
                        Single.just(response)
                    }
                }
            }.doOnSubscribe {
                SyncEvent.createStarted(getCreateProfileType(SyncEvent), contextualDataF).emitEvent()
            }.doOnError {
                // The failure message joins the code, or nothing if it is null, with the details;
                // a null code leaves only the details.
                if (it is GenericAuthException) {
                    AnalyticsClient.trackEvent(
                        "signup_failed", mapOf(
                            "failure_reason" to ("register User"),
                            "FailureMessage" to "${it.code ?: ""}${it.details}",
                            "source" to "tsmc"
                        )
                    )
                }
                // Failed is emitted for every error, GenericAuthException or not.
                SyncEvent.createFailed(
                    getCreateProfileType(SyncEvent),
                    it,
                    contextualDataF
                ).emitEvent()
            }.doOnSuccess { response ->
                if (response.returnCode == null || response.returnCode != 0) {
                    // Only returnCode 0 counts as success; null or any other value, such as 3,
                    // emits Failed and starts no login.
                    SyncEvent.createFailed(getCreateProfileType(SyncEvent), TsmcException(response.getErrorMessage()), contextualDataF).emitEvent()
                } else {
                    // The follow-up login emits its own Started on this same subject, so Succeeded
                    // for the profile comes before the login's events.
                    SyncEvent.createSucceeded(getCreateProfileType(SyncEvent), contextualDataF).emitEvent()
                    // A successful registration goes straight to login with the email address and
                    // the password (accountId). The context passed on still carries the profile request.
                    trackEvent(LoginRequest.newIdPasswordRequest(request.emailAddress, request.accountId), contextualDataF)
                }
            }.toCompletable().subscribe(createSilentObserver(

            ))
        } else {
            // Started and Failed are emitted together, so observers see a complete attempt even
            // when validation fails.
            SyncEvent.createStarted(getCreateProfileType(SyncEvent), contextualDataF).emitEvent()
            SyncEvent.createFailed(
                getCreateProfileType(SyncEvent),
                IllegalArgumentException("contextual data must contain Int com.caltano.tsmc.data.identity.EXTRA_STORE_NUMBER and String com.caltano.tsmc.data.identity.EXTRA_ZIP"),
                contextualDataF
            ).emitEvent()
        }

    }

    /**
     * The subject itself is returned, so a subscriber receives only events emitted after it
     * subscribes.
     */
    override fun observeEvents(): Observable<SyncEvent> {
        return syncEvents
    }

    // Sync events carry no null extras.
    private fun Map<String, Any?>.withoutNulls(): Map<String, Any> = mapNotNull { (key, value) -> value?.let { key to it } }.toMap()

    /**
     * Emission runs synchronously on the calling thread, whether that is an Rx callback or the
     * caller of trackEvent or trackScreen.
     */
    fun SyncEvent.emitEvent() {
        syncEvents.onNext(this)
    }
}
