/*
 * Gives Koin an AppSettings.AppSettingsInteractor by resolving the unqualified
 * UserSessionRepository definition and returning that object typed as the settings interactor.
 */
package app.di5

import app.account3.UserSessionRepository
import app.settings.AppSettings
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FactoryAppSettingsInteractor : Lambda<AppSettings.AppSettingsInteractor>(2), Function2<Scope, ParametersHolder, AppSettings.AppSettingsInteractor> {
    /**
     * definitionParameters is ignored and null is passed for qualifier and parameters, so callers
     * cannot steer this lookup.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): AppSettings.AppSettingsInteractor {
        // Served by the UserSessionRepository binding.
        return scope.get<AppSettings.AppSettingsInteractor>(UserSessionRepository::class, null, null)
    }
}
