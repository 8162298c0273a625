/*
 * Serves AccountInteractor by casting the Koin-resolved UserSessionRepository; a type mismatch
 * throws ClassCastException on resolution.
 */
package app.di5

import app.account3.UserSessionRepository
import com.caltano.tsmc.account.AccountContract
import org.koin.core.definition.Definition

val AccountFactoryDefinition: Definition<AccountContract.AccountInteractor> = {
    get<UserSessionRepository>() as AccountContract.AccountInteractor
}
