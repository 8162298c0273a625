/*
 * Binds OfferDetailsContract.Interactor to the Koin-resolved UserSessionRepository through a
 * runtime cast that throws ClassCastException on mismatch.
 */
package app.di5

import app.account3.UserSessionRepository
import app.offerdetails.OfferDetailsContract
import org.koin.core.definition.Definition

val OfferDetailsContractFactoryDefinition: Definition<OfferDetailsContract.Interactor> = {
    get<UserSessionRepository>() as OfferDetailsContract.Interactor
}
