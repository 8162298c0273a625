/*
 * Exposes RegistrationContract.Interactor as the Koin-resolved UserSessionRepository, cast at
 * runtime and throwing on mismatch.
 */
package app.di5

import app.account3.UserSessionRepository
import app.login.RegistrationContract
import org.koin.core.definition.Definition

val RegistrationFactoryDefinition: Definition<RegistrationContract.Interactor> = {
    get<UserSessionRepository>() as RegistrationContract.Interactor
}
