/*
 * Builds RedeemedOffers.View with createView from one type-resolved dependency plus the two error
 * detectors registered as networkErrorDetector and tooManyRequestsDetector.
 */
package app.di5

import app.core.RedeemedOffers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ErrorPolicyFactory : (Scope, ParametersHolder) -> RedeemedOffers.View {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RedeemedOffers.View {
        return RedeemedOffers.createView(scope.get(), scope.get(named("networkErrorDetector")),
            scope.get(named("tooManyRequestsDetector")))
    }
}
