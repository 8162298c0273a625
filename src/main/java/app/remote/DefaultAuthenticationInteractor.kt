package app.remote

import config2.AuthenticationConfiguration
import app.auth.firebase.AuthTokenSource
import app.logging.logError
import app.outcome.Outcome
import app.shopper2.ZalteVo
import app.shopper2.ShopperAttributes
import app.shopper2.ShopperLookupResult.ServiceResult
import app.shopper2.ShopperLookupResult.ServiceResult.Idle
import app.shopper2.ShopperLookupResult.ServiceResult.Loading
import app.shopper2.ShopperLookupResult.ServiceResult.NotLoaded
import app.shopper2.ShopperLookupResult.ServiceResult.Refreshing
import app.shopper2.ShopperLookupResult.ServiceResult.ServiceError
import app.shopper2.ShopperLookupResult.ShopperIdNotFound
import app.util.BackoffStrategy
import app.util.retry
import java.util.UUID

internal class DefaultAuthenticationInteractor(
    private val authenticationRepository: CouponService,
    private val generateUuid: () -> String = {
        UUID.randomUUID().toString()
    },
    private val firebaseAuthenticator: AuthTokenSource,
    private val authenticationConfiguration: AuthenticationConfiguration
) : ClaimedOffersContract {

    override suspend fun fetchToken(): Outcome<String, Any> = firebaseAuthenticator.fetchToken()

    override suspend fun updateZalteVo(
        shopperId: String,
        attributes: ShopperAttributes,
        fetchToken: suspend () -> Outcome<String, Any>
    ): Outcome<ZalteVo, ServiceResult> {
        // Shares the retry and re-authentication handling with getZalteVo.
        return executeZalteVoOperation(
            operation = {
                authenticationRepository.loadCouponList(
                    shopperId = shopperId,
                    attributes = attributes
                )
            },
            fetchToken
        )
    }

    override suspend fun getZalteVo(
        shopperId: String,
        forceReload: Boolean,
        fetchToken: suspend () -> Outcome<String, Any>
    ): Outcome<ZalteVo, ServiceResult> {
        return executeZalteVoOperation(
            operation = {
                authenticationRepository.loadCoupon(
                    shopperId = shopperId,
                    forceReload = authenticationConfiguration.isForceReloadZalteVo() || forceReload
                )
            },
            fetchToken
        )
    }

    override suspend fun loadWarnings(): Outcome<String, ShopperIdNotFound> {
        return authenticationRepository.loadWarnings()
    }

    private suspend fun executeZalteVoOperation(
        operation: suspend () -> Outcome<ZalteVo, ServiceResult>,
        fetchToken: suspend () -> Outcome<String, Any>
    ): Outcome<ZalteVo, ServiceResult> {
        // Only ServiceError and Refreshing go through retry.operationFailed, so only those two use
        // the three-attempt, one-second exponential backoff. Every other result is returned at
        // once.
        return retry(
            maxRetries = 3,
            delayMillis = 1000L,
            backoffStrategy = BackoffStrategy.EXPONENTIAL
        ) { retry ->
            val zalteVoOutcome: Outcome<ZalteVo, ServiceResult> = operation()
            // Images are loaded only after a successful lookup, and before that success is
            // returned.
            zalteVoOutcome.doOnSuccess { zalteVo ->
                    authenticationRepository.loadImages(zalteVo.shopperId)
                }.fold(
                    onSuccess = { zalteVo ->
                        Outcome.Success(zalteVo)
                    },
                    onFailure = { serviceError ->
                        when (serviceError) {
                            is ServiceError -> {
                                retry.operationFailed(outcome = Outcome.Failure(serviceError))
                            }
                            is Loading -> {
                                // Loading means the repository needs a token. The operation runs
                                // once more with a fresh token, and that second result is returned
                                // as it is, even if it is Loading again.
                                authenticate(
                                    operation,
                                    fetchToken
                                )
                            }
                            is Idle -> {
                                // Idle is logged as an unexpected state while creating the account
                                // and is not retried.
                                logError(
                                    IllegalStateException(),
                                    mapOf("context" to "creating shopper account")
                                )
                                Outcome.Failure(serviceError)
                            }
                            is NotLoaded -> Outcome.Failure(serviceError)
                            is Refreshing -> retry.operationFailed(Outcome.Failure(serviceError))
                        }
                    }
                )
        }
    }

    // Fetches a fresh token, hands it to the repository and runs the operation again.
    private suspend fun authenticate(
        operation: suspend () -> Outcome<ZalteVo, ServiceResult>,
        fetchToken: suspend () -> Outcome<String, Any>
    ): Outcome<ZalteVo, ServiceResult> {
        // If fetching the token fails, the caller gets Loading back, the same state that started
        // re-authentication. The repository receives the token before the operation runs again.
        return fetchToken()
            .doOnSuccess { token -> loadTerms(token) }
            .fold(
                onSuccess = { operation() },
                onFailure = { Outcome.Failure(Loading) }
            )
    }

    private suspend fun loadTerms(token: String) = authenticationRepository.loadTerms(token)

    companion object

}
