/*
 * Declares a suspending gateway, also a SuspendAction, with two calls: one fetches the age
 * verification result, optionally retrying, and the other checks account access from shopper
 * attributes.
 */
package app.ageverification

import app.common.SuspendAction
import app.loadstate.LoadState
import app.outcome.Outcome
import app.shopper2.ShopperAttributes

interface AgeVerificationGateway : SuspendAction {
    suspend fun getAgeVerificationResult(retry: Boolean = false): Outcome<LoadState, VerificationResult>

    suspend fun getAccountAccessResult(
        shopperAttributes: ShopperAttributes
    ): Outcome<VerificationStep, VerificationFailure>
}
