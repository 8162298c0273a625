/*
 * Resolves NotificationSettingsContract.NotificationSettingsInteractor by asking the scope for the
 * unqualified UserSessionRepository definition and returning that object under the notification
 * settings interface.
 */
package app.di5

import app.account3.UserSessionRepository
import app.notifications.NotificationSettingsContract
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FactoryNotificationSettingsInteractor : Lambda<NotificationSettingsContract.NotificationSettingsInteractor>(2), Function2<Scope, ParametersHolder, NotificationSettingsContract.NotificationSettingsInteractor> {
    /**
     * The object must implement NotificationSettingsInteractor for the cast to succeed;
     * definitionParameters plays no part in the lookup.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): NotificationSettingsContract.NotificationSettingsInteractor {
        // Served by the UserSessionRepository binding.
        return scope.get<NotificationSettingsContract.NotificationSettingsInteractor>(UserSessionRepository::class, null, null)
    }
}
