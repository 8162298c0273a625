package app.di5

import app.account3.UserSessionRepository
import com.caltano.tsmc.password.ResetPasswordEvents as PasswordResetContract
import org.koin.core.definition.Definition

/**
 * The repository must implement PasswordResetInteractor, or this definition throws when resolved.
 */
val PasswordResetFactoryDefinition: Definition<PasswordResetContract.PasswordResetInteractor> = {
    get<UserSessionRepository>() as PasswordResetContract.PasswordResetInteractor
}
