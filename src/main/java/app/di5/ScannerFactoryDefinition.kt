package app.di5

import app.account3.UserSessionRepository
import org.koin.core.definition.Definition
import app.session5.ScannerView as ScannerContract

/**
 * ScannerInteractor is the session repository; resolution throws if the cast fails.
 */
val ScannerFactoryDefinition: Definition<ScannerContract.ScannerInteractor> = {
    get<UserSessionRepository>() as ScannerContract.ScannerInteractor
}
