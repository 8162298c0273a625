/*
 * Serves ScannerView.ScannerInteractor by casting the resolved UserSessionRepository, throwing
 * ClassCastException on mismatch.
 */
package app.di5

import app.account3.UserSessionRepository
import org.koin.core.definition.Definition
import app.session5.ScannerView

val ScannerFactoryDefinition: Definition<ScannerView.ScannerInteractor> = {
    get<UserSessionRepository>() as ScannerView.ScannerInteractor
}
