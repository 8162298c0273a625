package app.ageverification

import app.loadstate.LoadState
import app.outcome.Outcome
import app.remote.DealService
import app.shopper2.ShopperAttributes
import app.shopper2.ShopperCalculations

/**
 * Reads and verifies the shopper's age through the shopper account (ZalteVo) that DealService loads and updates, the way the
 * age screens' view models reach it: the shopper id first (loadBrands), then the account with a fresh token when one is needed
 * (loadDeals). The last result is kept until a retry asks again or the clearables run it (sign-out).
 */
class AgeVerificationInteractor(
    private val dealService: DealService
) : AgeVerificationGateway {

    private var lastResult: LoadState? = null

    /**
     * Ready: not yet over 21 and may still verify (the verify screen is shown). Failed: already over 21 (the flow ends with
     * nothing more to show). Loading: not over 21 and no retry left (restricted deals stay hidden).
     */
    override suspend fun getAgeVerificationResult(retry: Boolean): Outcome<LoadState, VerificationResult> {
        lastResult?.takeIf { !retry }?.let { return Outcome.Success(it) }
        return dealService.loadBrands().fold(
            onSuccess = { shopperId ->
                dealService.loadOffers(shopperId, retry) { dealService.loadDeals() }.fold(
                    onSuccess = { zalteVo ->
                        val result = zalteVo.calculations.toLoadState()
                        lastResult = result
                        Outcome.Success(result)
                    },
                    onError = { Outcome.Error(VerificationResult.Failure(it.toString())) }
                )
            },
            onError = { Outcome.Error(VerificationResult.Failure(it.toString())) }
        )
    }

    /**
     * Sends the attributes (optInOver21 set) to the shopper account; its answer decides: over 21 is Approved, not over 21 is
     * a failed verification that may or may not be retried, no decision yet is Rejected.
     */
    override suspend fun getAccountAccessResult(shopperAttributes: ShopperAttributes): Outcome<VerificationStep, VerificationFailure> {
        return dealService.loadBrands().fold(
            onSuccess = { shopperId ->
                dealService.loadDealDetails(shopperId, shopperAttributes) { dealService.loadDeals() }.fold(
                    onSuccess = { zalteVo ->
                        val calculations = zalteVo.calculations
                        lastResult = calculations.toLoadState()
                        when (calculations.over21) {
                            true -> Outcome.Success(VerificationStep.Approved)
                            false -> Outcome.Error(VerificationFailure.VerificationFailed(calculations.canRetryAgeVerification))
                            null -> Outcome.Success(VerificationStep.Rejected)
                        }
                    },
                    onError = { Outcome.Error(VerificationFailure.AccountError(it.toString())) }
                )
            },
            onError = { Outcome.Error(VerificationFailure.AccountError(it.toString())) }
        )
    }

    override suspend fun run() {
        lastResult = null
    }

    private fun ShopperCalculations.toLoadState(): LoadState = when {
        over21 == true -> LoadState.Failed
        canRetryAgeVerification -> LoadState.Ready
        else -> LoadState.Loading
    }
}
