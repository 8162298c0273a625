/*
 * Binds InitialRoute.Interactor to the resolved UserSessionRepository via a runtime cast that
 * throws on mismatch.
 */
package app.di5

import app.account3.UserSessionRepository
import app.login.InitialRoute
import org.koin.core.definition.Definition

val InitialRouteFactoryDefinition: Definition<InitialRoute.Interactor> = {
    get<UserSessionRepository>() as InitialRoute.Interactor
}
