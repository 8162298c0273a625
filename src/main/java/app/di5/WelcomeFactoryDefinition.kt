package app.di5

import app.account3.UserSessionRepository
import com.caltano.tsmc.welcome.TSMCBiometricContract as BiometricContract
import org.koin.core.definition.Definition

/**
 * The repository must implement BiometricContract.Interactor, or resolving this throws.
 */
val WelcomeFactoryDefinition: Definition<BiometricContract.Interactor> = {
    get<UserSessionRepository>() as BiometricContract.Interactor
}
