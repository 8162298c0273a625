/*
 * Serves OfferContract.Interactor by casting the resolved UserSessionRepository, which throws on a
 * mismatch.
 */
package app.di5

import app.account3.UserSessionRepository
import app.core.OfferContract
import org.koin.core.definition.Definition

val OfferFactoryDefinition: Definition<OfferContract.Interactor> = {
    get<UserSessionRepository>() as OfferContract.Interactor
}
