/*
 * Exposes OfferDetails.OfferDetailsInteractor as the resolved UserSessionRepository, cast at
 * runtime and throwing if unimplemented.
 */
package app.di5

import app.account3.UserSessionRepository
import app.facade.OfferDetails
import org.koin.core.definition.Definition

val OfferDetailsFactoryDefinition: Definition<OfferDetails.OfferDetailsInteractor> = {
    get<UserSessionRepository>() as OfferDetails.OfferDetailsInteractor
}
