/*
 * Answers each OfferClipper request with a newly constructed NoOpOfferRedeemer that needs no
 * dependencies.
 */
package app.di5

import app.account3.NoOpOfferRedeemer
import offers3.OfferClipper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal  val EmptyStoreDefinition: Scope.(ParametersHolder) -> OfferClipper = {
    NoOpOfferRedeemer()
}
