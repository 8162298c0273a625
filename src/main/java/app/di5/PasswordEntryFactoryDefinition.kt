/*
 * Supplies ResetPasswordContract.Interactor by casting the Koin-resolved UserSessionRepository;
 * the cast throws ClassCastException on mismatch.
 */
package app.di5

import app.account3.UserSessionRepository
import com.caltano.tsmc.password.ResetPasswordContract
import org.koin.core.definition.Definition

val PasswordEntryFactoryDefinition: Definition<ResetPasswordContract.Interactor> = {
    get<UserSessionRepository>() as ResetPasswordContract.Interactor
}
