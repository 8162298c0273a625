/*
 * Exposes OffersContract.Interactor by casting the resolved UserSessionRepository; a
 * non-implementing instance throws ClassCastException when resolved.
 */
package app.di5

import app.account3.UserSessionRepository
import app.facade.OffersContract
import org.koin.core.definition.Definition

val FacadeOffersFactoryDefinition: Definition<OffersContract.Interactor> = {
    get<UserSessionRepository>() as OffersContract.Interactor
}
