/*
 * Runs profile-creation and login work on a private coroutine scope and reports each stage as a
 * SyncEvent on one shared flow. Callers start work with onProfileUpdate or onUserUpdate, which
 * return at once, and watch progress through updates(). The profile path checks the stored sign-up
 * account, calls the network, and then writes the response back to sign-up storage. The login path
 * gets tokens from the network (biometric requests first become another request) and stores them
 * with identityDataSource. Each login event is paired with an analytics call.
 */
package identity.data

import app.data.SyncEvent
import app.data.StringProvider
import logging.Logger
import analytics.AnalyticsClient
import app.util2.Clock
import auth.AuthorizationCodeTokenRequest
import auth.BiometricLoginRequest
import auth.ExtraAttributesRequest
import auth.IdPasswordLoginRequest
import auth.LoginRequest
import auth.ProfileResponse
import auth.TokenData
import auth.TokenParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class IdentitySyncDataSourceImpl(
        private val network: IdentityNetworkDataSource,
        private val environmentAuthority: StringProvider,
        private val signUpDataSource: SignUpDataSource,
        private val identityDataSource: IdentityDataSource,
        private val biometricDataSource: IdentityRepository,
        private val jwtDecoder: TokenParser,
        private val userProfileDataSource: UserProfileDataSource,
        private val systemTimeProvider: Clock
) : IdentityRepository2 {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later calls can still
     * start new work.
     */
    private val scope = CoroutineScope(SupervisorJob())
    /**
     * The flow has no replay, so events emitted while nothing collects are lost; subscribe to
     * updates() before starting work.
     */
    private val stateFlow = MutableSharedFlow<SyncEvent>()

    /**
     * Event order is createProfileSuccess, then either createProfileFailure or createProfileStatus
     * as the last event.
     */
    override fun onProfileUpdate(request: ProfileResponse, contextualData: Map<String, Any>) {
        scope.launch {
            // Map plus a pair adds the request, replacing any caller value under the same key.
            val requestWithContextualData = contextualData + (SyncEvent.EXTRA_CREATE_PROFILE_REQUEST to request)

            // This event is emitted before any check or network call, so it marks the start of the
            // attempt, not its outcome.
            emitStateBridge(
                SyncEvent.createProfileSuccess(requestWithContextualData)
            )

            // The stored partial account is needed both for the email check and as the fallback
            // when update sees no existing account.
            val memberPartialEmail = try {
                signUpDataSource.retrieve()
            } catch (exception: Exception) {
                emitStateBridge(
                        SyncEvent.createProfileFailure(
                                exception,
                                requestWithContextualData
                        )
                )
                return@launch
            }

            // The check is exact and case-sensitive; a null stored email never equals the
            // request's email.
            if (memberPartialEmail.email != request.emailAddress) {
                Logger.warn("member partial email and request email did not match",
                        attributes = mapOf("member_partial_email" to memberPartialEmail.email.orEmpty(),
                                "request_email" to request.emailAddress))
                emitStateBridge(
                        SyncEvent.createProfileFailure(
                                IllegalStateException("member partial email and create profile request email did not match"),
                                requestWithContextualData
                        )
                )
                return@launch
            }

            // Nothing is written to storage before this call succeeds, except the failure recorded
            // in the catch block below.
            val response = try {
                network.sendCreateProfileRequest(request)
            } catch (exception: Exception) {
                emitStateBridge(
                        SyncEvent.createProfileFailure(
                                exception,
                                requestWithContextualData
                        )
                )
                // Keep the failure on the stored account
                signUpDataSource.update { existingUserAccount ->
                    (existingUserAccount ?: memberPartialEmail).withUpdate(throwable = exception)
                }
                return@launch
            }

            try {
                // The response and the current clock time are merged into the stored account, or
                // into the partial account if none is stored.
                signUpDataSource.update { existingUserAccount ->
                    (existingUserAccount ?: memberPartialEmail).withProfile(response, systemTimeProvider.currentTimeMillis())
                }
            } catch (exception: Exception) {
                emitStateBridge(
                        SyncEvent.createProfileFailure(
                                exception,
                                requestWithContextualData
                        )
                )
                Logger.error(exception, mapOf("context" to "Attempting to create a profile"))
                return@launch
            }
            // This is reached only when the update step did not throw.
            emitStateBridge(
                    SyncEvent.createProfileStatus(requestWithContextualData)
            )
        }
    }

    /**
     * Exposes a read-only view, so collectors cannot emit into the shared flow.
     */
    override fun updates(): SharedFlow<SyncEvent> {
        return stateFlow.asSharedFlow()
    }

    /**
     * Event order is createLoginSuccess as the in-progress marker, then either createLoginFailure
     * or createLoginStatus.
     */
    override fun onUserUpdate(request: LoginRequest, contextualData: Map<String, Any>) {
        scope.launch {
            // The base URL is read once per call and reused for both the network call and the
            // token storage key.
            val baseUrl = environmentAuthority.fetchString()

            val requestWithContextualData = contextualData + (SyncEvent.EXTRA_LOGIN_REQUEST to request)
            sendLoginInProgressSyncEventAndAnalytic(requestWithContextualData)
            // The supported types are checked by `is`, so subclasses of these types take the same
            // branch.
            when (request) {
                is BiometricLoginRequest -> {
                    performBiometricsLoginRequest(baseUrl, request, requestWithContextualData)
                }
                is IdPasswordLoginRequest,
                is AuthorizationCodeTokenRequest,
                is ExtraAttributesRequest
                -> {
                    performLoginAndUpdateLocalState(baseUrl, request, requestWithContextualData)
                }
                else -> {
                    // Other LoginRequest types make no network call and get only the in-progress
                    // and failure events.
                    val error = IllegalArgumentException("Cannot send request of type: ${request::class}")
                    sendLoginFailedSyncEventAndAnalytic(requestWithContextualData, error)
                }
            }
        }
    }

    /**
     * Exchanges the biometric request for another LoginRequest, then runs the normal login path
     * with it; the original request remains in the event extras.
     */
    private suspend fun performBiometricsLoginRequest(baseUrl: String, request: BiometricLoginRequest,
                                                      requestWithContextualData: Map<String, Any>) {

        val idPasswordLoginRequest = try {
            biometricDataSource.signIn(request)
        } catch (exception: Exception) {
            sendLoginFailedSyncEventAndAnalytic(requestWithContextualData, exception)
            return
        }

        performLoginAndUpdateLocalState(baseUrl, idPasswordLoginRequest, requestWithContextualData)
    }

    private suspend fun performLoginAndUpdateLocalState(baseUrl: String, request: LoginRequest,
                                                        requestWithContextualData: Map<String, Any>) {
        val tokenData = try {

            // Returns the TokenData that is stored in the next step; on failure, the login ends
            // after one failure event.
            network.signUp(request, baseUrl)
        } catch (exception: Exception) {
            sendLoginFailedSyncEventAndAnalytic(requestWithContextualData, exception)
            return
        }
        updateLocalStateAndNotifyObservers(baseUrl, tokenData, requestWithContextualData)
    }

    /**
     * Emits the event first and then tracks analytics, and the analytics call waits until the emit
     * completes.
     */
    private suspend fun sendLoginFailedSyncEventAndAnalytic(requestWithContextualData: Map<String, Any>, throwable: Throwable) {
        emitStateBridge(SyncEvent.createLoginFailure(throwable, requestWithContextualData))
        AnalyticsClient.track(AnalyticsClient.syncCredentialsFailure(), mapOf())
    }

    /**
     * Despite its factory name, this event only means the login has started.
     */
    private suspend fun sendLoginInProgressSyncEventAndAnalytic(requestWithContextualData: Map<String, Any>) {
        emitStateBridge(SyncEvent.createLoginSuccess(requestWithContextualData))
        AnalyticsClient.track(AnalyticsClient.syncCredentialsAttempt(), mapOf())
    }

    /**
     * Sent only after the token has been stored, so observers can rely on the local state already
     * holding it.
     */
    private suspend fun sendLoginSuccessSyncEventAndAnalytic(requestWithContextualData: Map<String, Any>) {
        emitStateBridge(SyncEvent.createLoginStatus(requestWithContextualData))
        AnalyticsClient.track(AnalyticsClient.syncCredentialsSuccess(), mapOf())
    }

    private suspend fun updateLocalStateAndNotifyObservers(baseUrl: String,
                                                           token: TokenData,
                                                           requestWithContextualData: Map<String, Any>) {
        try {
            // A failure to store the token is reported as a failed login, even though the network
            // call succeeded.
            identityDataSource.updateToken(baseUrl, token)
        } catch (exception: Exception) {
            sendLoginFailedSyncEventAndAnalytic(requestWithContextualData, exception)
            return
        }
        sendLoginSuccessSyncEventAndAnalytic(requestWithContextualData)
    }

    private suspend fun emitStateBridge(state: SyncEvent) {
        // emit suspends until current subscribers accept the event, so a slow collector delays the
        // rest of the launched work.
        stateFlow.emit(state)
    }
}
