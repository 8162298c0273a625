/*
 * Provides a RedeemedOffers.Component obtained from createComponent, using neither the Koin scope
 * nor the injection parameters.
 */
package app.di5

import app.core.RedeemedOffers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefaultErrorPolicyFactory : (Scope, ParametersHolder) -> RedeemedOffers.Component {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RedeemedOffers.Component {
        return RedeemedOffers.createComponent()
    }
}
