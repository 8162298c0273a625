/*
 * Builds OfferClaimService through its create factory, resolving all three arguments by type from
 * the scope.
 */
package app.di5

import offers3.OfferClaimService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val CheckoutServiceDefinition: Scope.(ParametersHolder) -> OfferClaimService = {
    OfferClaimService.create(get(), get(), get())
}
