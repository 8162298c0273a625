/*
 * Wraps CouponService calls for a shopper's deal data with retry and token refresh, exposed
 * through DealService. loadDealDetails and loadOffers each pass an operation lambda to
 * executeZalteVoOperation, which runs it inside retry, loads images for any successful result, and
 * sorts failures by their ServiceResult kind. A Loading failure sends control to authenticate,
 * which gets a token from the caller-supplied fetchToken, hands it to the repository through
 * loadTerms, and runs the same operation once more. loadDeals and loadBrands skip this path and
 * return the token source's or the repository's outcome directly.
 */
package app.remote

import config2.AuthenticationConfiguration
import app.auth.firebase.AuthTokenSource
import logging.logError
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
) : DealService {

    override suspend fun loadDeals(): Outcome<String, Any> = firebaseAuthenticator.fetchToken()

    override suspend fun loadDealDetails(
        shopperId: String,
        attributes: ShopperAttributes,
        fetchToken: suspend () -> Outcome<String, Any>
    ): Outcome<ZalteVo, ServiceResult> {
        // Shares the retry and re-authentication handling with loadOffers.
        return executeZalteVoOperation(
            operation = {
                authenticationRepository.loadCouponList(
                    shopperId,
                    attributes
                )
            },
            fetchToken
        )
    }

    override suspend fun loadOffers(
        shopperId: String,
        forceReload: Boolean,
        fetchToken: suspend () -> Outcome<String, Any>
    ): Outcome<ZalteVo, ServiceResult> {
        // The configuration flag overrides the argument. If forceReloadZalteVo is true, every call
        // reloads even when forceReload is false. If it is false, the caller's flag decides.
        return executeZalteVoOperation(
            operation = {
                authenticationRepository.loadCoupon(
                    shopperId,
                    authenticationConfiguration.forceReloadZalteVo || forceReload
                )
            },
            fetchToken
        )
    }

    override suspend fun loadBrands(): Outcome<String, ShopperIdNotFound> {
        return authenticationRepository.loadWarnings()
    }

    private suspend fun executeZalteVoOperation(
        operation: suspend () -> Outcome<ZalteVo, ServiceResult>,
        fetchToken: suspend () -> Outcome<String, Any>
    ): Outcome<ZalteVo, ServiceResult> {
        // Only ServiceError and Refreshing go through operationFailed, so only those two use
        // the three-attempt, one-second exponential backoff. Every other result is returned at
        // once.
        return retry(
            maxAttempts = 3,
            initialDelayMillis = 1000L,
            strategy = BackoffStrategy.EXPONENTIAL
        ) {
            // The operation is invoked inside the retry block, so each attempt makes a new
            // repository request instead of reusing an earlier outcome.
            val zalteVoOutcome: Outcome<ZalteVo, ServiceResult> = operation()
            // loadImages runs only on success, keyed by the result's platformShopperId. The
            // ZalteVo itself is rewrapped unchanged in the success branch.
            zalteVoOutcome.doOnSuccess { zalteVo ->
                    authenticationRepository.loadImages(zalteVo.platformShopperId)
                }.fold(
                    onSuccess = { zalteVo ->
                        Outcome.Success(zalteVo)
                    },
                    onError = { serviceError ->
                        when (serviceError) {
                            is ServiceError -> {
                                operationFailed(Outcome.Error(serviceError))
                            }
                            is Loading -> {
                                // Loading is handled by re-authenticating rather than by backoff.
                                // The rerun's outcome is returned as it is, so a second Loading is
                                // not examined again by this when.
                                authenticate(
                                    operation,
                                    fetchToken
                                )
                            }
                            is Idle -> {
                                // Idle is treated as a state that should not occur here. It is
                                // logged with a new IllegalStateException and a context entry,
                                // then returned as an error without retrying.
                                logError(
                                    IllegalStateException(),
                                    mapOf("context" to "creating shopper account")
                                )
                                Outcome.Error(serviceError)
                            }
                            is NotLoaded -> Outcome.Error(serviceError)
                            is Refreshing -> operationFailed(Outcome.Error(serviceError))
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
        // loadTerms receives the token before operation() runs again. If fetching the token fails,
        // the operation is not rerun and Error(Loading) is returned, so the caller sees the same
        // state it started with.
        return fetchToken()
            .doOnSuccess { token -> loadTerms(token) }
            .fold(
                onSuccess = { operation() },
                onError = { Outcome.Error(Loading) }
            )
    }

    // Lets the doOnSuccess lambda in authenticate pass the fetched token to the repository's
    // loadTerms.
    private suspend fun loadTerms(token: String) = authenticationRepository.loadTerms(token)

    companion object

}
