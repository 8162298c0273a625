package app.di5

import app.account3.UserSessionRepository
import obrotor.ObroTor
import org.koin.core.definition.Definition

/**
 * ObroTor.Interactor is served by the session repository; the cast must hold.
 */
val ObroTorFactoryDefinition: Definition<ObroTor.Interactor> = {
    get<UserSessionRepository>() as ObroTor.Interactor
}
