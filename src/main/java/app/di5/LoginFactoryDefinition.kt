/*
 * Serves LoginContract.LoginInteractor as the resolved UserSessionRepository, cast at runtime and
 * failing on mismatch.
 */
package app.di5

import app.account3.UserSessionRepository
import app.login.LoginContract
import org.koin.core.definition.Definition

val LoginFactoryDefinition: Definition<LoginContract.LoginInteractor> = {
    get<UserSessionRepository>() as LoginContract.LoginInteractor
}
