package app.di5

import app.account3.UserSessionRepository
import com.caltano.tsmc.welcome.TSMCBiometricContract
import org.koin.core.definition.Definition

/**
 * The repository must implement TSMCBiometricContract.Interactor, or resolving this throws.
 */
val WelcomeFactoryDefinition: Definition<TSMCBiometricContract.Interactor> = {
    get<UserSessionRepository>() as TSMCBiometricContract.Interactor
}
