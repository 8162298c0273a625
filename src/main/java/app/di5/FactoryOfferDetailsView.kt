/*
 * Supplies OfferDetailsView from the UserSessionRepository definition, so that object is handed
 * out wherever an OfferDetailsView is requested.
 */
package app.di5

import app.account3.UserSessionRepository
import app.offerdetails.OfferDetailsView
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FactoryOfferDetailsView : Lambda<OfferDetailsView>(2), Function2<Scope, ParametersHolder, OfferDetailsView> {
    /**
     * The parameters are unused, and the lookup succeeds only if the object implements
     * OfferDetailsView.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): OfferDetailsView {
        // Served by the UserSessionRepository binding.
        return scope.get<OfferDetailsView>(UserSessionRepository::class, null, null)
    }
}
