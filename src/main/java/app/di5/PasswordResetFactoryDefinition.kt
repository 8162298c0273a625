/*
 * Binds ResetPasswordEvents.PasswordResetInteractor to the resolved UserSessionRepository instance
 * through a runtime cast that throws ClassCastException if unsupported.
 */
package app.di5

import app.account3.UserSessionRepository
import com.caltano.tsmc.password.ResetPasswordEvents
import org.koin.core.definition.Definition

val PasswordResetFactoryDefinition: Definition<ResetPasswordEvents.PasswordResetInteractor> = {
    get<UserSessionRepository>() as ResetPasswordEvents.PasswordResetInteractor
}
